/*
 * Enumerates the supported third-party platforms; WEIXIN is the only constant.
 */
package com.pelvevik.baselib.wxlogin.util;

/**
 * 第三方平台
 */
public enum SHARE_MEDIA {
    WEIXIN
}
