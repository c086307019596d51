/*
 * Sets up WeChat login through UMShareAPI and PlatformConfig. init must run first so that the
 * WeChat app id and secret are registered. loginWx then requests WeChat platform info and delivers
 * it to the given listener. deleteWxAuth removes the WeChat authorization without any listener.
 */
package com.pelvevik.baselib.utils;

import android.app.Activity;
import android.content.Context;

import com.pelvevik.baselib.wxlogin.UMShareAPI;
import com.pelvevik.baselib.wxlogin.util.PlatformConfig;
import com.pelvevik.baselib.wxlogin.util.SHARE_MEDIA;
import com.pelvevik.baselib.wxlogin.util.UMAuthListener;

public class WxLoginUtils {
    public static void init(Context context, String wxAppId, String wxAppSecret) {
        // Called only for its side effect. The returned instance is discarded.
        UMShareAPI.get(context);
        PlatformConfig.setWeixin(wxAppId, wxAppSecret);
    }

    public static void loginWx(Activity activity, UMAuthListener authListener) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
    }


    public static void deleteWxAuth(Activity activity) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        // Passes a null listener, so the caller gets no result.
        umShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
    }
}
