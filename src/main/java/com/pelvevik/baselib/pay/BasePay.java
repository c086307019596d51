/*
 * The shared base for payment channels. The caller sets params and a callback fluently, then calls
 * pay(). Subclasses report the result through callSuccess or callFail, which post to the main
 * looper, so the callback runs on the main thread whatever thread the subclass finished on.
 */
package com.pelvevik.baselib.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelvevik.baselib.utils.BaseUtils;

public abstract class BasePay extends INotifyMessage {
    protected final Activity activity;
    protected String params;
    /**
     * Bound to the main looper, so callbacks always run on the main thread.
     */
    private final Handler handler;
    protected IPayCallBack callBack;

    public BasePay(Activity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
    }

    public BasePay params(String params) {
        this.params = params;
        return this;
    }

    public BasePay callback(IPayCallBack payCallBack) {
        this.callBack = payCallBack;
        return this;
    }

    /**
     * Reports failure through the callback before returning false, so a caller only needs to stop
     * when this returns false.
     */
    protected boolean checkPayEnvironment(Activity activity) {
        if (!BaseUtils.isNetworkAvalible(activity)) {
            callFail("网络异常！");
            return false;
        }
        return true;
    }

    /**
     * With no callback set, the result is dropped silently.
     */
    protected void callFail(String msg) {
        if (callBack != null)
            handler.post(() -> callBack.onFailed(msg));
    }

    protected void callSuccess() {
        if (callBack != null)
            handler.post(() -> callBack.onSuccess());
    }

    public abstract void pay();

    /**
     * Empty by default. Only channels that get their result back through PayManager.notifyMsg
     * override it.
     */
    @Override
    public void sendMessage(String msg) {
    }
}
