/*
 * Gives callers one shared entry point that forwards login work to the shared UMWXHandler. The
 * first get call stores the application context in ContextUtil, and later calls return the same
 * instance and ignore their context. getPlatformInfo configures the handler with the platform's
 * config before asking it for user info, so that order must hold.
 */
package com.pelvevik.baselib.wxlogin;

import android.app.Activity;
import android.content.Context;

import com.pelvevik.baselib.wxlogin.util.ContextUtil;
import com.pelvevik.baselib.wxlogin.util.PlatformConfig;
import com.pelvevik.baselib.wxlogin.util.SHARE_MEDIA;
import com.pelvevik.baselib.wxlogin.util.UMAuthListener;
import com.pelvevik.baselib.wxlogin.util.UMWXHandler;

public class UMShareAPI {
    private static UMShareAPI instance = null;

    private UMShareAPI(Context context) {
        // Storing the application context instead of the passed one avoids holding an Activity in
        // static state.
        ContextUtil.setContext(context.getApplicationContext());
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            synchronized (UMShareAPI.class) {
                if (instance == null) {
                    instance = new UMShareAPI(context);
                }
            }
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMWXHandler.get().onCreate(activity, PlatformConfig.getPlatform(platform));
        UMWXHandler.get().getPlatformInfo(listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener mAuthListener) {
        UMWXHandler.get().deleteOauth(activity, platform);
    }

    public void release() {
        // Releases only the handler; the singleton instance stays set.
        UMWXHandler.get().release();
    }

}
