/*
 * Base activity that receives WeChat SDK callbacks and passes them to the shared UMWXHandler. On
 * create and on each new intent it fetches the handler, configures it with the WeChat platform
 * config, and lets the handler's API dispatch the intent back to onReq or onResp here. Each
 * callback forwards to the handler's event handler and then finishes the activity.
 */
package com.pelvevik.baselib.wxlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.pelvevik.baselib.wxlogin.util.PlatformConfig;
import com.pelvevik.baselib.wxlogin.util.SHARE_MEDIA;
import com.pelvevik.baselib.wxlogin.util.UMWXHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    protected UMWXHandler mWxHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxHandler = UMWXHandler.get();
        // The handler must be configured before handleIntent, because handleIntent uses its WXApi.
        mWxHandler.onCreate(this.getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        handleIntent(getIntent());
    }

    protected void handleIntent(Intent intent) {
        mWxHandler.getWXApi().handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Keeps getIntent in step with the newest intent for later lifecycle calls.
        setIntent(intent);
        mWxHandler = UMWXHandler.get();
        mWxHandler.onCreate(this.getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        handleIntent(intent);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (mWxHandler != null) {
            try {
                // Errors from the forwarded response are swallowed so finish still runs.
                if (resp != null) {
                    mWxHandler.getWXEventHandler().onResp(resp);
                }
            } catch (Exception e) {

            }
        }

        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (mWxHandler != null) {
            // Unlike onResp this call has no try, so an exception here propagates before finish.
            mWxHandler.getWXEventHandler().onReq(baseReq);
        }
        finish();
    }
}
