/*
 * Starts an Alipay payment from an order string in params. It first checks the network. The
 * blocking PayTask.payV2 call is then handed to ThreadPool, and the returned result map is turned
 * into a success or failure callback.
 */
package com.pelvevik.baselib.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class ZfbPay extends BasePay {
    private Activity activity;

    public ZfbPay(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void pay() {
        // On no network, checkPayEnvironment has already reported the failure.
        if (!checkPayEnvironment(activity))
            return;
        ThreadPool.get().execute(() -> {
            PayTask alipay = new PayTask(activity);
            // The true argument is passed straight to the SDK. The call returns only when the
            // payment flow ends.
            Map<String, String> map = alipay.payV2(params, true);
            PayResult payResult = new PayResult(map);
            String resultStatus = payResult.getResultStatus();
            // Success requires the status to be exactly "9000". A null or any other status goes to
            // the failure branch.
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                callSuccess();
            } else {
                // 支付失败
                Log.e("pay", "resultStatus:" + resultStatus);
                callFail("支付失败");
            }
        });
    }
}
