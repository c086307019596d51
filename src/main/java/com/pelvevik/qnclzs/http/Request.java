/*
 * Builds the shared state of an API request. The constructor fills the default body params with
 * product id, channel, user code and token, platform, timestamp, version and device data. It also
 * adds a Bearer Authorization header when a token exists. param and head let callers add entries
 * or overwrite them in a chain. Subclasses send the result in start.
 */
package com.pelvevik.qnclzs.http;

import android.os.Build;
import android.text.TextUtils;

import com.pelvevik.qnclzs.ToolsApp;
import com.pelvevik.qnclzs.helper.UserDbHelper;
import com.pelvevik.qnclzs.http.model.UserModel;
import com.pelvevik.qnclzs.utils.Utils;

import java.util.HashMap;

public abstract class Request<T> {

    protected HashMap<String, Object> params;

    protected HashMap<String, String> headers;

    protected String url;

    public Request(String url) {
        this.url = url;
        // The returned user is read field by field below, so getUserInfo has to return a non-null
        // model.
        UserModel userInfo = UserDbHelper.getUserInfo();

        // 初始化基础参数
        params = new HashMap<>();
        params.put("productId", 5);
        params.put("channelNo", Utils.getChannelId(ToolsApp.getInstance()));
        params.put("userCode", userInfo.userCode);
        params.put("accessToken", userInfo.accessToken);
        params.put("platform", "Android");
        // The timestamp is taken when the request is built, not when start sends it.
        params.put("timeStamp", System.currentTimeMillis());
        params.put("innerVersion", Utils.getVersionCode(ToolsApp.getInstance()));
        params.put("androidId", Utils.getUniqueid());
        params.put("model", Build.MODEL);
        params.put("androidVer", Build.VERSION.RELEASE);


        // 初始化头部
        headers = new HashMap<>();
        // The header is added only for a non-empty token; the token also always goes into the body
        // as accessToken.
        if (!TextUtils.isEmpty(userInfo.accessToken)) {
            headers.put("Authorization", "Bearer " + userInfo.accessToken);
        }
    }

    /**
     * HashMap.put replaces earlier values, so a default such as timeStamp can be overridden here.
     */
    public Request<T> param(String key, Object val) {
        params.put(key, val);
        return this;
    }

    public Request<T> head(String key, String val) {
        headers.put(key, val);
        return this;
    }


    public abstract void start(JsonCallback<T> callback);
}
