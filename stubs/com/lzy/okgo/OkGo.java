package com.lzy.okgo;

// Stand-in for OkGo (com.lzy.okgo), which no registry here serves: only what the app's Api and
// JsonCallback use; the HTTP work itself is done by OkHttp.

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient = new OkHttpClient();
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 本替代品没有缓存，缓存时间不起作用
     */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /**
     * 本替代品只有 NO_CACHE：不读也不写缓存
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /**
     * 传输失败（连不上、超时、断开）后再试的次数
     */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
