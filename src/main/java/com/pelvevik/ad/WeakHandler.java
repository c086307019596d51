/*
 * Declares only the IHandler message callback, with no handler logic.
 */
package com.pelvevik.ad;

import android.os.Message;

/**
 * 只有消息回调接口被用到（CsjAdSplashInit实现它）。
 */
public class WeakHandler {

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
