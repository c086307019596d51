/*
 * Sets up one shared OkGo/OkHttp client and sends JSON POST requests through it. init wires the
 * OkGo singleton to a client with basic logging, one-minute timeouts, no caching and three
 * retries. post, which every Request subclass ends up calling, relies on that setup. post copies
 * an optional header map into the request, serialises the params map to a JSON body with fastjson,
 * and hands the outcome to a JsonCallback, which parses it and dispatches it.
 */
package com.pelvevik.qnclzs.http;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

public class Api {

    public static void init(Application app) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("Http");
        loggingInterceptor.setColorLevel(Level.INFO);
        // only request and response lines, so tokens in headers and bodies stay out of the log
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);


        // The same limit applies to read, write and connect: MAX_TIMEOUT is 1000 * 60 = 60000 ms,
        // passed in milliseconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .readTimeout(MAX_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(MAX_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(MAX_TIMEOUT, TimeUnit.MILLISECONDS);

        OkHttpClient client = builder.build();

        // Caching is turned off through NO_CACHE, and OkGo's retry count is set to 3 for failed
        // calls.
        OkGo.getInstance().init(app)
                .setOkHttpClient(client)
                .setCacheTime(-1)
                .setCacheMode(CacheMode.NO_CACHE)
                .setRetryCount(3);
    }

    public static void log(String s) {
        Logger.getGlobal().log(Level.INFO, s);
    }

    // 最大超时时间之一
    public static final long MAX_TIMEOUT = 1000 * 60;

    public static <R> void post(String url, HashMap<String, Object> params, JsonCallback<R> call) {
        post(url, null, params, call);
    }

    /**
     * The map argument holds headers and may be null, which means no extra headers; params becomes
     * the whole JSON body.
     */
    public static <R> void post(String url, HashMap<String, String> map, HashMap<String, Object> params, JsonCallback<R> call) {
        com.lzy.okgo.request.PostRequest<BaseModel<R>> request;
        HttpHeaders httpHeaders = new HttpHeaders();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                httpHeaders.put(entry.getKey(), entry.getValue());
            }
        }

        request = OkGo.<BaseModel<R>>post(url)
                .headers(httpHeaders)
                .upJson(JSON.toJSONString(params));


        // execute is asynchronous; the result comes back through the callback's convertResponse,
        // then its onSuccess or onError.
        request.execute(call);
    }
}
