/*
 * Runs WeChat login as a singleton. onCreate binds the app context and credentials to an IWXAPI,
 * then getPlatformInfo either reuses an unexpired saved token or sends a SendAuth request. The
 * WeChat reply reaches eventHandler, onAuthResp turns the code into a token on a worker thread,
 * and requestUserInfo turns the token into the user data map. Every outcome goes through deliver,
 * which hands it to the stored listener on the main thread and then clears that listener. onCreate
 * must run before getPlatformInfo, since both prefs and wxApi depend on it.
 */
package com.pelvevik.baselib.wxlogin.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvevik.baselib.utils.ThreadManager;
import com.pelvevik.baselib.wxlogin.WXAuthUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信授权登录：向微信发授权请求，微信的回复经WXCallbackActivity送到这里，
 * 再用code通过微信网页接口换取access_token和用户资料。
 * 取得的授权保存到本地，未过期时下次登录直接取用户资料，deleteOauth删除它。
 */
public class UMWXHandler {
    /**
     * 微信网页接口地址的系统属性名，未设置时用DEFAULT_API_HOST
     */
    public static final String API_HOST_PROPERTY = "wx.api.host";
    private static final String DEFAULT_API_HOST = "https://api.weixin.qq.com";

    /**
     * SharedPreferences file that holds the saved token JSON under KEY_TOKEN; deleteOauth and a
     * failed user info request clear it.
     */
    private static final String SP_AUTH = "wxlogin_auth";
    private static final String KEY_TOKEN = "token";
    /**
     * Absolute expiry time in milliseconds, added to the token JSON before it is saved.
     */
    private static final String KEY_EXPIRES_AT = "expires_at";

    private static volatile UMWXHandler instance;

    private Context context;
    private PlatformConfig.Platform config;
    private IWXAPI wxApi;
    private UMAuthListener authListener;

    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {
        }

        @Override
        public void onResp(BaseResp resp) {
            // Only authorization replies are handled; other response types are ignored.
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                onAuthResp((SendAuth.Resp) resp);
            }
        }
    };

    private UMWXHandler() {
    }

    public static UMWXHandler get() {
        if (instance == null) {
            synchronized (UMWXHandler.class) {
                if (instance == null) {
                    instance = new UMWXHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 设置Context与微信配置；两者有变化时重新创建IWXAPI并注册appId
     */
    public void onCreate(Context context, PlatformConfig.Platform platform) {
        Context appContext = context.getApplicationContext();
        // References are compared, so passing a new Platform object with equal values still
        // rebuilds the API.
        if (wxApi == null || this.context != appContext || this.config != platform) {
            if (wxApi != null) {
                // The old instance is detached before it is replaced.
                wxApi.detach();
            }
            wxApi = WXAPIFactory.createWXAPI(appContext, platform.appId);
            wxApi.registerApp(platform.appId);
        }
        this.context = appContext;
        this.config = platform;
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }

    public IWXAPIEventHandler getWXEventHandler() {
        return eventHandler;
    }

    /**
     * 获取用户资料，结果在主线程回调listener
     */
    public void getPlatformInfo(UMAuthListener listener) {
        authListener = listener;
        // A token that has not expired skips the WeChat app and goes straight to the user info
        // request.
        JSONObject token = getSavedToken();
        if (token != null) {
            runInBackground(() -> requestUserInfo(token));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope lets the token read the profile fetched in requestUserInfo.
        req.scope = "snsapi_userinfo";
        // 结果由微信打开WXCallbackActivity送回
        wxApi.sendReq(req);
    }

    /**
     * 删除保存的微信授权
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform) {
        // Clears the whole preference file, so the next getPlatformInfo asks WeChat again.
        activity.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public void release() {
        // Dropping the listener makes deliver discard any result still in flight.
        authListener = null;
        if (wxApi != null) {
            wxApi.detach();
            wxApi = null;
        }
    }

    private void onAuthResp(SendAuth.Resp resp) {
        // Success carries a code; cancel and any other error code end the attempt right away.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = resp.code;
            runInBackground(() -> requestToken(code));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            deliver(listener -> listener.onCancel(SHARE_MEDIA.WEIXIN));
        } else {
            Throwable t = new IllegalStateException("微信授权失败：" + resp.errCode + " " + resp.errStr);
            deliver(listener -> listener.onError(SHARE_MEDIA.WEIXIN, t));
        }
    }

    /**
     * 用code换取access_token（工作线程）
     */
    private void requestToken(String code) {
        String url = apiUrl("sns/oauth2/access_token")
                .appendQueryParameter("appid", config.appId)
                .appendQueryParameter("secret", config.appSecret)
                .appendQueryParameter("code", code)
                .appendQueryParameter("grant_type", "authorization_code")
                .build().toString();
        // An exception here or below is caught by runInBackground and reported as onError.
        String reply = WXAuthUtils.request(url);
        JSONObject token = JSON.parseObject(reply);
        if (token == null || TextUtils.isEmpty(token.getString("access_token"))) {
            throw new IllegalStateException("获取access_token失败：" + reply);
        }
        // expires_in is in seconds; for example, 7200 gives an expiry 7,200,000 ms, two hours,
        // after now.
        token.put(KEY_EXPIRES_AT, System.currentTimeMillis() + token.getLongValue("expires_in") * 1000L);
        prefs().edit().putString(KEY_TOKEN, token.toJSONString()).apply();
        // The fresh token is used directly, not read back from preferences.
        requestUserInfo(token);
    }

    /**
     * 用access_token获取用户资料（工作线程）
     */
    private void requestUserInfo(JSONObject token) {
        String url = apiUrl("sns/userinfo")
                .appendQueryParameter("access_token", token.getString("access_token"))
                .appendQueryParameter("openid", token.getString("openid"))
                .build().toString();
        String reply = WXAuthUtils.request(url);
        JSONObject info = JSON.parseObject(reply);
        if (info == null || TextUtils.isEmpty(info.getString("openid"))) {
            // 授权已失效，下次重新向微信授权
            prefs().edit().clear().apply();
            // The throw reaches runInBackground, which reports it through onError.
            throw new IllegalStateException("获取微信用户资料失败：" + reply);
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", info.getString("openid"));
        data.put("unionid", info.getString("unionid"));
        data.put("name", info.getString("nickname"));
        data.put("iconurl", info.getString("headimgurl"));
        // sex is stored as its decimal string.
        data.put("gender", String.valueOf(info.getIntValue("sex")));
        data.put("city", info.getString("city"));
        data.put("province", info.getString("province"));
        data.put("country", info.getString("country"));
        // language is added only when the reply has it, so callers must allow it to be absent.
        if (info.containsKey("language")) {
            data.put("language", info.getString("language"));
        }
        data.put("accessToken", token.getString("access_token"));
        data.put("refreshToken", token.getString("refresh_token"));
        // This is the token's original lifetime, not the time left.
        data.put("expires_in", token.getString("expires_in"));
        deliver(listener -> listener.onComplete(SHARE_MEDIA.WEIXIN, data));
    }

    private Uri.Builder apiUrl(String path) {
        String host = System.getProperty(API_HOST_PROPERTY, DEFAULT_API_HOST);
        // appendEncodedPath adds the path as given, without percent-encoding it, giving the host
        // followed by a path such as /sns/userinfo.
        return Uri.parse(host).buildUpon().appendEncodedPath(path);
    }

    private JSONObject getSavedToken() {
        JSONObject token = JSON.parseObject(prefs().getString(KEY_TOKEN, null));
        // A saved token is returned only while its expires_at lies in the future; otherwise a new
        // authorization is needed.
        if (token != null && token.getLongValue(KEY_EXPIRES_AT) > System.currentTimeMillis()) {
            return token;
        }
        return null;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE);
    }

    /**
     * 网络请求放到工作线程，出错时回调onError
     */
    private void runInBackground(Runnable task) {
        // ThreadManager's worker thread keeps network calls off the main thread.
        ThreadManager.getInstance().postWorkerRunnable(() -> {
            try {
                task.run();
            } catch (Exception e) {
                // Any exception from the task becomes a single onError on the main thread.
                deliver(listener -> listener.onError(SHARE_MEDIA.WEIXIN, e));
            }
        });
    }

    /**
     * 在主线程把结果交给当前listener，每次授权只回调一次
     */
    private void deliver(ListenerCall call) {
        ThreadManager.getInstance().postMainRunnable(() -> {
            // Reading and clearing on the main thread means only the first delivered result
            // reaches the listener; later ones find null.
            UMAuthListener listener = authListener;
            authListener = null;
            if (listener != null) {
                call.run(listener);
            }
        });
    }

    /**
     * Lets deliver take the callback to run as a lambda.
     */
    private interface ListenerCall {
        void run(UMAuthListener listener);
    }
}
