/*
 * The result sink for a payment, invoked on the main thread by BasePay.
 */
package com.pelvevik.baselib.pay;

public interface IPayCallBack {
    void onSuccess();

    void onFailed(String msg);
}
