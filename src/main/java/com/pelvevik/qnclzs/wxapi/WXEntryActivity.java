package com.pelvevik.qnclzs.wxapi;

import com.pelvevik.baselib.wxlogin.WXCallbackActivity;

/**
 * 微信回调页：微信带着授权结果打开它，由WXCallbackActivity交给UMWXHandler处理
 */
public class WXEntryActivity extends WXCallbackActivity {
}
