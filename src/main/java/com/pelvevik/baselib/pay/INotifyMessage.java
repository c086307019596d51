/*
 * The receiver that PayManager forwards payment-result messages and the app id to.
 */
package com.pelvevik.baselib.pay;

public abstract class INotifyMessage {
    public String appId;

    public abstract void sendMessage(String msg);
}
