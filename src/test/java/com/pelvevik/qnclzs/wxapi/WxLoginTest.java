/*
 * Runs the WeChat login flow against a local HTTP server. setUp starts WxApiServer with a profile
 * file and points UMWXHandler at it through a system property. It also installs a com.tencent.mm
 * package carrying the signature the SDK checks for, then initialises WxLoginUtils. Each test taps
 * login on a LoginActivity, delivers a WeChat reply to WXEntryActivity through reply, and polls
 * with await until the async result lands. tearDown must stop the server and clear the property,
 * or later tests would reach a dead port.
 */
package com.pelvevik.qnclzs.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvevik.baselib.utils.WxLoginUtils;
import com.pelvevik.baselib.wxlogin.util.UMWXHandler;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.UserDbHelper;
import com.pelvevik.qnclzs.http.model.UserModel;
import com.pelvevik.qnclzs.ui.activity.LoginActivity;
import com.pelvevik.stubs.WxApiServer;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WxLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WxApiServer server;
    private JSONObject profile;

    /**
     * WeChat's web API stand-in from stubs/, serving the profile in -Dqnclzs.wx.profile=path
     * (default src/test/resources/wx_profile.json); WeChat itself is installed with its certificate
     */
    @Before
    public void setUp() throws Exception {
        String given = System.getProperty("qnclzs.wx.profile");
        // Without the system property, the profile comes from the wx_profile.json test resource.
        Path file = given != null ? Paths.get(given) : Paths.get(getClass().getResource("/wx_profile.json").toURI());
        profile = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        // Port 0 lets the server take any free port. getPort then gives the one actually bound.
        server = new WxApiServer(file, 0);
        server.start();
        System.setProperty(UMWXHandler.API_HOST_PROPERTY, "http://127.0.0.1:" + server.getPort());
        // The expected signature is read from the SDK's private constant by reflection, so the
        // installed package passes the SDK's signature check.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
        WxLoginUtils.init(app, AppConstant.WX_APP_ID, AppConstant.WX_APP_SECRET);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(UMWXHandler.API_HOST_PROPERTY);
    }

    /**
     * Builds a fresh LoginActivity, clicks save_select_2 and then btnLoginWx, in that order. After
     * this the first test expects a dialog to be showing.
     */
    private static LoginActivity tapWxLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.save_select_2).performClick();
        a.findViewById(R.id.btnLoginWx).performClick();
        return a;
    }

    /** WeChat's reply, delivered to WXEntryActivity as WeChat sends it */
    private void reply(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The extras mimic a message from com.tencent.mm. The checksum comes from the SDK's own
        // helper over the SDK version and package name, so WXEntryActivity accepts the reply.
        Intent i = new Intent(app, WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm"));
        // WXEntryActivity must finish immediately after create, having handed the reply on.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, i).create().get().isFinishing());
    }

    /**
     * Polls for up to 5 s, idling the main looper every 20 ms so results posted from network
     * threads get delivered. If the condition never holds, the final assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void wechatReplyStoresProfileAndClosesLoginAndAUsedCodeFails() throws Exception {
        LoginActivity a = tapWxLogin();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        reply(BaseResp.ErrCode.ERR_OK, "c1");
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        UserModel u = UserDbHelper.getUserInfo();
        assertEquals(profile.getString("unionid"), u.userCode);
        assertEquals(profile.getString("nickname"), u.nickName);
        assertEquals(profile.getIntValue("sex"), u.sex);
        assertEquals(profile.getString("headimgurl"), u.userHeader);
        // The access token the server returned must contain the code "c1", showing it came from
        // exchanging that code.
        assertTrue(u.accessToken, u.accessToken.contains("c1"));

        // Deleting the saved authorisation and the user forces a fresh code exchange. Reusing "c1"
        // must then fail with a toast, leave the user logged out and keep the screen open.
        WxLoginUtils.deleteWxAuth(a);
        UserDbHelper.clearUserInfo();
        LoginActivity b = tapWxLogin();
        reply(BaseResp.ErrCode.ERR_OK, "c1");
        await(() -> "微信登录失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserDbHelper.isLogin());
        assertFalse(b.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelledReplyStoresNothing() throws Exception {
        LoginActivity a = tapWxLogin();
        // A cancel reply carries no code.
        reply(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        await(() -> "已取消微信登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserDbHelper.isLogin());
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savedAuthorisationIsReusedUntilDeleted() throws Exception {
        LoginActivity a = tapWxLogin();
        reply(BaseResp.ErrCode.ERR_OK, "c1");
        await(a::isFinishing);
        // Only the user is cleared here, so the saved authorisation lets the next login finish
        // without any reply.
        UserDbHelper.clearUserInfo();
        LoginActivity b = tapWxLogin();
        await(b::isFinishing);

        WxLoginUtils.deleteWxAuth(b);
        UserDbHelper.clearUserInfo();
        LoginActivity c = tapWxLogin();
        // A fixed wait is used instead of await because this checks that nothing happens. Without
        // saved authorisation, c waits for a reply that never comes.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(c.isFinishing());
    }
}
