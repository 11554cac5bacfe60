package com.example.module.common.http.callback;

import com.example.module.common.http.HttpInfo;

import java.io.IOException;

/**
 * Answer of an asynchronous request, on the main thread: onSuccess for an HTTP 2xx answer, its
 * body in {@link HttpInfo#getRetDetail()}; onFailure for a network error or any other status.
 */
public interface Callback {
    void onSuccess(HttpInfo info) throws Exception;

    void onFailure(HttpInfo info) throws IOException;
}
