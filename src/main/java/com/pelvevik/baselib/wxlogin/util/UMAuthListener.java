/*
 * Callback for an authorization attempt, which ends in one of complete, error or cancel.
 */
package com.pelvevik.baselib.wxlogin.util;

import java.util.Map;

/**
 * 第三方授权结果，都在主线程回调
 */
public interface UMAuthListener {
    /**
     * 授权成功，data为用户资料（键名见AuthModel）
     */
    void onComplete(SHARE_MEDIA platform, Map<String, String> data);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
