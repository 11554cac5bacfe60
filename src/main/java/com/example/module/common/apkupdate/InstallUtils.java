/*
 * Downloads a file with a builder-style chain: with() returns a new instance, the setters fill in
 * the URL, the target path and the callback, and startDownload runs the download. onStart runs on
 * the caller's thread. OkHttp then streams the body to apkPath on its own thread, and each
 * progress report, the completion or a failure is posted through mainHandler to the main thread.
 */
package com.example.module.common.apkupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new APK to a file, reporting start, progress, completion or failure on the main
 * thread.
 */
public class InstallUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private String apkPath;
    private DownloadCallBack callBack;

    public static InstallUtils with(Context context) {
        return new InstallUtils();
    }

    public InstallUtils setApkUrl(String apkUrl) { this.apkUrl = apkUrl; return this; }
    public InstallUtils setApkPath(String apkPath) { this.apkPath = apkPath; return this; }
    public InstallUtils setCallBack(DownloadCallBack callBack) { this.callBack = callBack; return this; }

    public void startDownload() {
        // The callback is used at once, so setCallBack must come before startDownload.
        callBack.onStart();
        Request request;
        try {
            request = new Request.Builder().url(apkUrl).build();
        } catch (RuntimeException e) {
            callBack.onFail(e);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is turned into an IOException so that it takes the same
                    // failure path as a network error.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the server sends no length.
                    final long total = response.body().contentLength();
                    File file = new File(apkPath);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    long current = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            current += len;
                            // current keeps changing, so each Runnable captures its own final
                            // copy.
                            final long done = current;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // With an unknown length, total reports the bytes so far.
                                    // Example: with no length after 16384 bytes, the call is
                                    // onLoading(16384, 16384).
                                    callBack.onLoading(total > 0 ? total : done, done);
                                }
                            });
                        }
                    }
                    // Posted after try-with-resources has closed the file, and after every
                    // progress post, so the main looper delivers onComplete last.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onComplete(apkPath);
                        }
                    });
                } catch (IOException e) {
                    fail(e);
                } finally {
                    // The response is closed on the success path and on the failure path alike.
                    response.close();
                }
            }
        });
    }

    private void fail(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(e);
            }
        });
    }

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }
}
