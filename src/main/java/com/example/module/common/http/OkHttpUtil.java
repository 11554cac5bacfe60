/*
 * Builds OkHttp requests from an HttpInfo, sends them on OkHttp's threads, and hands the result
 * back on the main thread. doAsync, doPostAsync and doGetAsync choose a body (JSON, form, or none
 * for GET) and pass it to the shared enqueue. enqueue moves the url to the jyzx.server address
 * when that property is set, copies the headers and tags the call. Answers and failures both pass
 * through deliver, which stores them in the HttpInfo before posting the callback. All instances
 * share one lazily built client and its disk cache; an instance adds only its request tag.
 */
package com.example.module.common.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP over OkHttp: POST sends the parameters as a form (or the JSON of
 * addParamJson), GET as the query. Callbacks run on the main thread.
 * <p>
 * When the system property {@code jyzx.server} holds a base address (e.g. http://127.0.0.1:8080),
 * every request goes there, keeping its path and query.
 */
public class OkHttpUtil {
    public static final String SERVER_PROPERTY = "jyzx.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built once by client() and shared by every instance.
     */
    private static OkHttpClient client;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Object requestTag;

    private OkHttpUtil(Object requestTag) {
        this.requestTag = requestTag;
    }

    /** The client, with its answer cache in the app's cache folder. */
    private static synchronized OkHttpClient client() {
        // client() is synchronized, so two threads asking at once still build only one client.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
            // Without a context the client gets no cache, and deleteCache then finds none and does
            // nothing.
            if (Utils.getContext() != null) {
                // 10 * 1024 * 1024 bytes makes a 10 MiB cache.
                builder.cache(new Cache(new File(Utils.getContext().getCacheDir(), "http"), 10 * 1024 * 1024));
            }
            client = builder.build();
        }
        return client;
    }

    public static OkHttpUtil getDefault() {
        return new OkHttpUtil(null);
    }

    /** Empties the answer cache. */
    public void deleteCache() {
        Cache cache = client().cache();
        try {
            if (cache != null) cache.evictAll();
        } catch (IOException e) {
            Log.e("OkHttpUtil", "deleteCache", e);
        }
    }

    /** Sends the parameters and the file as a multipart form; the answer goes to its ProgressCallback. */
    public void doUploadFileAsync(final HttpInfo info) {
        final File file = new File(info.getUploadFilePath());
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : info.getParams().entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        // The file part is added after all text parameters and is sent as application/octet-stream
        // under its own file name.
        body.addFormDataPart(info.getUploadParamName(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        enqueue(info, body.build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo answer) {
                // Progress is reported only once, at 100 on success, with both byte counts set to
                // the file length.
                info.getProgressCallback().onProgressMain(100, file.length(), file.length(), true);
                info.getProgressCallback().onResponseSync(file.getAbsolutePath(), answer);
            }

            @Override
            public void onFailure(HttpInfo answer) {
                info.getProgressCallback().onResponseSync(file.getAbsolutePath(), answer);
            }
        });
    }

    public static OkHttpUtil getDefault(Object requestTag) {
        return new OkHttpUtil(requestTag);
    }

    public static Builder Builder() {
        return new Builder();
    }

    public void doAsync(HttpInfo info, Callback callback) {
        enqueue(info, info.getRequestType(), callback);
    }

    public void doPostAsync(HttpInfo info, Callback callback) {
        enqueue(info, HttpInfo.POST, callback);
    }

    public void doGetAsync(HttpInfo info, Callback callback) {
        enqueue(info, HttpInfo.GET, callback);
    }

    /** The url, moved to the {@code jyzx.server} base address when that is set. */
    static HttpUrl target(String url) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url; enqueue catches it as a
        // RuntimeException and delivers a failure.
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) return httpUrl;
        HttpUrl base = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private void enqueue(final HttpInfo info, int requestType, final Callback callback) {
        // Every type other than GET gets a body, so it is POSTed.
        enqueue(info, requestType == HttpInfo.GET ? null : body(info), callback);
    }

    /** Sends the request: a GET with the parameters as query when body is null, else a POST. */
    private void enqueue(final HttpInfo info, RequestBody body, final Callback callback) {
        Request request;
        try {
            HttpUrl url = target(info.getUrl());
            Request.Builder builder = new Request.Builder().tag(requestTag);
            for (Map.Entry<String, String> head : info.getRequestHeads().entrySet()) {
                // header replaces any earlier value with the same name; String.valueOf sends a
                // null value as "null".
                builder.header(head.getKey(), String.valueOf(head.getValue()));
            }
            if (body == null) {
                HttpUrl.Builder urlBuilder = url.newBuilder();
                for (Map.Entry<String, String> param : info.getParams().entrySet()) {
                    // These parameters are added after any query the url already has.
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
                builder.url(urlBuilder.build()).get();
            } else {
                builder.url(url).post(body);
            }
            request = builder.build();
        } catch (RuntimeException e) {
            deliver(info, callback, false, 0, String.valueOf(e), new HashMap<String, String>());
            return;
        }
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure has no status, so it is delivered with code 0.
                deliver(info, callback, false, 0, String.valueOf(e), new HashMap<String, String>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Map<String, String> heads = new HashMap<>();
                // response.header returns the last value of a repeated header, so only that one is
                // kept.
                for (String name : response.headers().names()) {
                    heads.put(name, response.header(name));
                }
                // The body is read in full before close; for a status outside 2xx it is dropped,
                // and the detail becomes something like "404 Not Found".
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                // isSuccessful is true for codes 200 to 299, which decides between onSuccess and
                // onFailure.
                deliver(info, callback, response.isSuccessful(), response.code(),
                        response.isSuccessful() ? body : response.code() + " " + response.message(), heads);
            }
        });
    }

    private static RequestBody body(HttpInfo info) {
        // JSON takes priority; with paramJson set, the form parameters are not sent.
        if (info.getParamJson() != null) return RequestBody.create(JSON, info.getParamJson());
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : info.getParams().entrySet()) {
            // A null value is sent as an empty field.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return form.build();
    }

    private static void deliver(final HttpInfo info, final Callback callback, final boolean success,
                                int code, String detail, Map<String, String> heads) {
        // setAnswer runs on the calling thread before the post, so the callback already finds the
        // answer in info.
        info.setAnswer(code, detail, heads);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailure(info);
                    }
                } catch (Exception e) {
                    Log.e("OkHttpUtil", info.getUrl(), e);
                }
            }
        });
    }

    public static class Builder {
        /**
         * Same as getDefault(requestTag).
         */
        public OkHttpUtil build(Object requestTag) {
            return new OkHttpUtil(requestTag);
        }
    }
}
