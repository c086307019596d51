/*
 * A lazily created singleton that makes payment objects by type number. It keeps the single
 * current INotifyMessage that incoming result messages and the app id are routed to. Each
 * WxPay.pay() call registers itself here and replaces the previous receiver.
 */
package com.pelvevik.baselib.pay;

import android.app.Activity;

public final class PayManager {
    private INotifyMessage notifyMessage;

    private PayManager() {
    }

    private static PayManager mApi;

    /**
     * Locks on every call, and creates the instance at most once.
     */
    public static PayManager get() {
        synchronized (PayManager.class) {
            if (mApi == null) {
                mApi = new PayManager();
            }
        }
        return mApi;
    }

    /**
     * Type 1 yields ZfbPay, type 2 yields WxPay, and any other value throws. The returned object
     * still needs params, a callback and pay().
     */
    public BasePay pay(Activity activity, int type) {
        if (type == 1) {
            return new ZfbPay(activity);
        } else if (type == 2) {
            return new WxPay(activity);
        } else {
            throw new RuntimeException("未适配的支付方式");
        }
    }

    public void setNotifyMessage(INotifyMessage notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public void notifyMsg(String msg) {
        if (notifyMessage != null) {
            notifyMessage.sendMessage(msg);
        }
    }

    /**
     * Does nothing when no receiver is registered, so a receiver must be set first.
     */
    public void setAppId(String appId) {
        if (notifyMessage != null) {
            notifyMessage.appId = appId;
        }
    }

    /**
     * Returns "" rather than null when no receiver is registered.
     */
    public String getAppId() {
        if (notifyMessage != null) {
            return notifyMessage.appId;
        } else {
            return "";
        }
    }
}
