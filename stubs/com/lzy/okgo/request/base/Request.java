/*
 * Sends the built call through OkGo's client asynchronously, retries transport failures, and
 * reports each result on the main thread with onFinish last.
 */
package com.lzy.okgo.request.base;

// Stand-in for OkGo's base Request: url and headers, and execute(), which sends the call through
// the OkHttpClient given to OkGo, retries transport failures up to OkGo's retry count, and hands
// each outcome to the callback on the main thread.

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
    }

    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    /**
     * 子类在 builder 上加上请求方法和请求体
     */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        final okhttp3.Request request = generateRequest(builder);
        final int retryCount = OkGo.getInstance().getRetryCount();
        callback.onStart(this);
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retried < retryCount && !call.isCanceled()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, new Response<T>(null, null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    T body = callback.convertResponse(rawResponse);
                    deliver(callback, new Response<T>(body, rawResponse, null), true);
                } catch (Throwable t) {
                    deliver(callback, new Response<T>(null, rawResponse, t), false);
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
