/*
 * Declares the single callback a caller implements to hear of a successful third-party login.
 */
package com.pelvevik.baselib.wxlogin;

public interface LoginCallback {
    /**
     * 第三方登录成功
     */
    void loginSuccess();
}
