// Stand-in for RxEasyHttp's EasyHttp (com.zhouyou.http), built on OkHttp.
package com.zhouyou.http;

import com.zhouyou.http.request.PostRequest;

import okhttp3.OkHttpClient;

/** Holds the base url (for relative request urls) and one shared OkHttpClient. */
public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();

    private final OkHttpClient okClient = new OkHttpClient();
    private String baseUrl;

    private EasyHttp() {
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getOkClient() {
        return okClient;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
