/*
 * Carries one request from its Builder to OkHttpUtil and back. The builder fills in the url,
 * method, parameters, headers, JSON body and upload file. OkHttpUtil reads these through
 * package-private getters, then setAnswer stores the status, text and response headers before any
 * callback runs, so the same object serves as both the request and its answer.
 */
package com.example.module.common.http;

import com.example.module.common.http.callback.ProgressCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request (url, method, form or JSON parameters, headers) and, once answered, its body text
 * and response headers.
 */
public class HttpInfo {
    public static final int POST = 1;
    public static final int GET = 2;

    private String url;
    /**
     * POST is the default; OkHttpUtil sends a body for every type except GET, so any value other
     * than GET is posted.
     */
    private int requestType = POST;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> requestHeads = new HashMap<>();
    private String paramJson;
    private String uploadParamName;
    private String uploadFilePath;
    private ProgressCallback progressCallback;

    private int retCode;
    private String retDetail;
    /**
     * Names are compared without case, so getHeads().get("set-cookie") finds a header sent as
     * "Set-Cookie".
     */
    private final Map<String, String> heads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public static Builder Builder() {
        return new Builder();
    }

    public String getUrl() { return url; }
    int getRequestType() { return requestType; }
    Map<String, String> getParams() { return params; }
    Map<String, String> getRequestHeads() { return requestHeads; }
    String getParamJson() { return paramJson; }
    String getUploadParamName() { return uploadParamName; }
    String getUploadFilePath() { return uploadFilePath; }
    ProgressCallback getProgressCallback() { return progressCallback; }

    /** Body of the answer, or the error text of a failed request. */
    public String getRetDetail() { return retDetail; }

    /** Headers of the answer; names match in any case, as HTTP has them. */
    public Map<String, String> getHeads() { return heads; }

    void setAnswer(int code, String detail, Map<String, String> responseHeads) {
        retCode = code;
        retDetail = detail;
        // Headers are added to those already held, so sending the same HttpInfo a second time
        // keeps names from the first answer unless the new answer repeats them.
        heads.putAll(responseHeads);
    }

    @Override
    public String toString() {
        // Parameters and headers are left out of the text.
        return "HttpInfo{url=" + url + ", retCode=" + retCode + ", retDetail=" + retDetail + "}";
    }

    public static class Builder {
        /**
         * Each Builder wraps one HttpInfo, and build returns that same instance, so builder calls
         * made after build still change it.
         */
        private final HttpInfo info = new HttpInfo();

        public Builder setUrl(String url) { info.url = url; return this; }
        public Builder setRequestType(int requestType) { info.requestType = requestType; return this; }
        public Builder addParams(Map<String, String> params) { if (params != null) info.params.putAll(params); return this; }
        public Builder addHeads(Map<String, String> heads) { if (heads != null) info.requestHeads.putAll(heads); return this; }
        /**
         * When set, a POST sends this JSON, and the form parameters are not sent.
         */
        public Builder addParamJson(String json) { info.paramJson = json; return this; }
        public Builder addHead(String name, String value) { info.requestHeads.put(name, value); return this; }

        public Builder addUploadFile(String paramName, String filePath, ProgressCallback callback) {
            info.uploadParamName = paramName;
            info.uploadFilePath = filePath;
            info.progressCallback = callback;
            return this;
        }
        public HttpInfo build() { return info; }
    }
}
