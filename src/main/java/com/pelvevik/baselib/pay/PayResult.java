/*
 * Wraps a payment result map and keeps only its resultStatus value.
 */
package com.pelvevik.baselib.pay;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果：只读取其中的 resultStatus。
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
