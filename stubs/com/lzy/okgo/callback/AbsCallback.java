package com.lzy.okgo.callback;

// Stand-in for OkGo's AbsCallback. Order: onStart on the caller's thread, convertResponse on
// OkHttp's thread, then onSuccess or onError and last onFinish on the main thread.

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /**
     * 本替代品没有缓存，不会调用
     */
    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        if (response.getException() != null) response.getException().printStackTrace();
    }

    public abstract void onFinish();

    /**
     * 本替代品不报告进度，不会调用
     */
    public abstract void uploadProgress(Progress progress);

    public abstract void downloadProgress(Progress progress);

    /**
     * 在 OkHttp 的线程上把原始响应转成 T；抛出的异常交给 onError
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
