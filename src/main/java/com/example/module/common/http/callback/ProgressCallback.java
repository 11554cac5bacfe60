package com.example.module.common.http.callback;

import com.example.module.common.http.HttpInfo;

/**
 * Progress and answer of an upload, both on the main thread.
 */
public class ProgressCallback {

    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
    }

    public void onResponseSync(String filePath, HttpInfo info) {
    }
}
