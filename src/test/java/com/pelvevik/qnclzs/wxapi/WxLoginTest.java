package com.pelvevik.qnclzs.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.pelvevik.baselib.utils.WxLoginUtils;
import com.pelvevik.baselib.wxlogin.util.UMWXHandler;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.UserDbHelper;
import com.pelvevik.qnclzs.http.model.UserModel;
import com.pelvevik.qnclzs.ui.activity.LoginActivity;
import com.sun.net.httpserver.HttpServer;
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

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WxLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** stand-in for WeChat's web API; replies are multi-line JSON */
    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sns/", ex -> {
            String q = ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getQuery();
            calls.add(q);
            String body = q.contains("code=bad") ? "{\"errcode\":40029,\"errmsg\":\"invalid code\"}\n"
                    : q.contains("access_token?") ? "{\"access_token\":\"AT\",\n\"expires_in\":7200,"
                    + "\"refresh_token\":\"RT\",\"openid\":\"o1\",\"unionid\":\"u1\"}\n"
                    : "{\"openid\":\"o1\",\n\"nickname\":\"wxUser\",\"sex\":1,\"headimgurl\":\"h.png\",\"unionid\":\"u1\"}\n";
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        System.setProperty(UMWXHandler.API_HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        WxLoginUtils.init(app, AppConstant.WX_APP_ID, AppConstant.WX_APP_SECRET);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(UMWXHandler.API_HOST_PROPERTY);
    }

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
        Intent i = new Intent(app, WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm"));
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, i).create().get().isFinishing());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void wechatReplyStoresProfileAndClosesLogin() throws Exception {
        LoginActivity a = tapWxLogin();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        reply(BaseResp.ErrCode.ERR_OK, "c1");
        await(a::isFinishing);
        UserModel u = UserDbHelper.getUserInfo();
        assertEquals("u1", u.userCode);
        assertEquals("wxUser", u.nickName);
        assertEquals("AT", u.accessToken);
        assertEquals(1, u.sex);
        assertTrue(calls.get(0), calls.get(0).contains("appid=" + AppConstant.WX_APP_ID) && calls.get(0).contains("code=c1"));
        assertTrue(calls.get(1), calls.get(1).startsWith("/sns/userinfo?access_token=AT&openid=o1"));
    }

    @Test
    public void cancelledOrRefusedReplyStoresNothing() throws Exception {
        LoginActivity a = tapWxLogin();
        reply(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        await(() -> "已取消微信登录".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.btnLoginWx).performClick();
        reply(BaseResp.ErrCode.ERR_OK, "bad");
        await(() -> "微信登录失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserDbHelper.isLogin());
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savedAuthorisationIsReusedUntilDeleted() throws Exception {
        LoginActivity a = tapWxLogin();
        reply(BaseResp.ErrCode.ERR_OK, "c1");
        await(a::isFinishing);
        UserDbHelper.clearUserInfo();
        LoginActivity b = tapWxLogin();
        await(b::isFinishing);
        assertEquals(3, calls.size());

        WxLoginUtils.deleteWxAuth(b);
        UserDbHelper.clearUserInfo();
        LoginActivity c = tapWxLogin();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(c.isFinishing());
        assertEquals(3, calls.size());
    }
}
