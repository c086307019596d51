/*
 * Application entry point: on every start it stores the instance and sets up the base utilities
 * and networking. The analytics and WeChat login SDKs start only once the user has accepted the
 * privacy policy.
 */
package com.pelvevik.qnclzs;

import android.app.Application;

import com.pelvevik.baselib.umeng.UmFun;
import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.baselib.utils.WxLoginUtils;
import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.http.Api;
import com.pelvevik.qnclzs.utils.Utils;

public class ToolsApp extends Application {

    private static ToolsApp instance;

    /**
     * Null until onCreate has run.
     */
    public static ToolsApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come first, because ToastUtils reads the context stored here.
        BaseUtils.init(this);
        Utils.init(this);
        // 网络请求前必须先初始化OkGo
        Api.init(this);
        // 用户在之前的启动中已同意隐私政策
        if (!AppDbHelper.getIsFirstOpen(this)) {
            initInfo();
        }
    }

    /**
     * 用户同意隐私政策后初始化第三方SDK
     */
    public void initInfo() {
        UmFun.init(this);
        WxLoginUtils.init(this, AppConstant.WX_APP_ID, AppConstant.WX_APP_SECRET);
    }
}
