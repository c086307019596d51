/*
 * Starts a WeChat payment from a JSON params string. pay() registers this object with PayManager,
 * copies the JSON fields into a PayReq, and sends it through the WeChat SDK. The outcome comes
 * back later, when other code calls PayManager.notifyMsg. Because this object is the registered
 * receiver, that call lands in sendMessage.
 */
package com.pelvevik.baselib.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPay extends BasePay {

    public WxPay(Activity activity) {
        super(activity);
    }

    @Override
    public void pay() {
        // This must come before setAppId, which is a no-op without a registered receiver. It is
        // also what routes the later notifyMsg call to this instance.
        PayManager.get().setNotifyMessage(this);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // The keys read below are lowercase: appid, partnerid, prepayid, package, noncestr,
        // timestamp and sign.
        JSONObject json = JSONObject.parseObject(params);
        String appId = json.getString("appid");
        PayManager.get().setAppId(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.transaction = json.getString("timestamp");
        req.sign = json.getString("sign");
        // The app is registered with the id from the same JSON just before sending.
        api.registerApp(req.appId);
        api.sendReq(req);
    }

    /**
     * A null or empty message counts as success. Any other text is passed to the failure callback
     * unchanged.
     */
    @Override
    public void sendMessage(String msg) {
        if (TextUtils.isEmpty(msg))
            callSuccess();
        else
            callFail(msg);
    }
}
