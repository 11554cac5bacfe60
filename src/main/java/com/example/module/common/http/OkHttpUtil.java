package com.example.module.common.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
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
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Object requestTag;

    private OkHttpUtil(Object requestTag) {
        this.requestTag = requestTag;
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
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) return httpUrl;
        HttpUrl base = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private void enqueue(final HttpInfo info, int requestType, final Callback callback) {
        Request request;
        try {
            HttpUrl url = target(info.getUrl());
            Request.Builder builder = new Request.Builder().tag(requestTag);
            for (Map.Entry<String, String> head : info.getRequestHeads().entrySet()) {
                builder.header(head.getKey(), String.valueOf(head.getValue()));
            }
            if (requestType == HttpInfo.GET) {
                HttpUrl.Builder urlBuilder = url.newBuilder();
                for (Map.Entry<String, String> param : info.getParams().entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
                builder.url(urlBuilder.build()).get();
            } else {
                builder.url(url).post(body(info));
            }
            request = builder.build();
        } catch (RuntimeException e) {
            deliver(info, callback, false, 0, String.valueOf(e), new HashMap<String, String>());
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(info, callback, false, 0, String.valueOf(e), new HashMap<String, String>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Map<String, String> heads = new HashMap<>();
                for (String name : response.headers().names()) {
                    heads.put(name, response.header(name));
                }
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                deliver(info, callback, response.isSuccessful(), response.code(),
                        response.isSuccessful() ? body : response.code() + " " + response.message(), heads);
            }
        });
    }

    private static RequestBody body(HttpInfo info) {
        if (info.getParamJson() != null) return RequestBody.create(JSON, info.getParamJson());
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : info.getParams().entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return form.build();
    }

    private static void deliver(final HttpInfo info, final Callback callback, final boolean success,
                                int code, String detail, Map<String, String> heads) {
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
        public OkHttpUtil build(Object requestTag) {
            return new OkHttpUtil(requestTag);
        }
    }
}
