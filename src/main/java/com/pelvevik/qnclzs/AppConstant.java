/*
 * Holds app-wide constants and looks up the agreement URL, the privacy page URL and the install
 * channel. Each URL comes from the launch config stored by AppDbHelper when that value is
 * non-empty, and otherwise from Urls.BASE_URL. The channel checks compare Utils.getChannelId with
 * fixed names.
 */
package com.pelvevik.qnclzs;

import android.content.Context;
import android.text.TextUtils;

import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.http.Urls;
import com.pelvevik.qnclzs.http.model.LaunchConfigModel;
import com.pelvevik.qnclzs.utils.Utils;

public class AppConstant {

    /**
     * WeChat credentials passed to WxLoginUtils.init in ToolsApp.initInfo.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String CHANNEL_OPPO = "oppo";
    public static final String CHANNEL_YYB = "yyb";
    public static final String CHANNEL_XM = "xiaomi";

    /**
     * 用户协议地址：优先使用启动配置中的地址
     */
    public static String getYHXY(Context context) {
        LaunchConfigModel info = AppDbHelper.getStratInfo();
        // Any level of the config can be missing, so each step is checked before the URL is read.
        if (info != null && info.getStartServiceInfo() != null
                && !TextUtils.isEmpty(info.getStartServiceInfo().getAgreementUrl())) {
            return info.getStartServiceInfo().getAgreementUrl();
        }
        // Fallback address: BASE_URL followed by /agreement.html.
        return Urls.BASE_URL + "/agreement.html";
    }

    /**
     * 隐私政策地址：优先使用启动配置中的地址
     */
    public static String getYSZC(Context context) {
        LaunchConfigModel info = AppDbHelper.getStratInfo();
        if (info != null && info.getStartServiceInfo() != null
                && !TextUtils.isEmpty(info.getStartServiceInfo().getPrivateUrl())) {
            return info.getStartServiceInfo().getPrivateUrl();
        }
        // Fallback address: BASE_URL followed by /privacy.html.
        return Urls.BASE_URL + "/privacy.html";
    }

    public static boolean isOppo(Context context) {
        // TextUtils.equals accepts null, so an unknown channel simply gives false.
        return TextUtils.equals(CHANNEL_OPPO, Utils.getChannelId(context));
    }

    public static boolean isYYb(Context context) {
        return TextUtils.equals(CHANNEL_YYB, Utils.getChannelId(context));
    }

    public static boolean isXM(Context context) {
        return TextUtils.equals(CHANNEL_XM, Utils.getChannelId(context));
    }
}
