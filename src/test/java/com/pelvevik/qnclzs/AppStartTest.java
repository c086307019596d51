/*
 * End-to-end launch tests. LaunchConfigServer serves a JSON file on the port taken from
 * Urls.BASE_URL. The launcher activity is started the way a launcher would start it, and the test
 * waits for whichever activity it starts next. Tests check the posted request body, that the
 * served config is stored in AppDbHelper with one event sent over RxBus, that an unparseable reply
 * reaches onFail with the server's message while Splash still goes Home, and that onFail is
 * reached when no server runs. serve starts a server per test and @After stops it.
 */
package com.pelvevik.qnclzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvevik.baselib.event.MessageEvent;
import com.pelvevik.baselib.event.RxBus;
import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.http.ApiManager;
import com.pelvevik.qnclzs.http.JsonCallback;
import com.pelvevik.qnclzs.http.Urls;
import com.pelvevik.qnclzs.http.model.LaunchConfigModel;
import com.pelvevik.qnclzs.utils.EventUtil;
import com.pelvevik.stubs.LaunchConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import rx.Subscription;

/**
 * 启动：Splash 向本机的启动配置服务（stubs 里的替代品）拉取配置，然后进入首页。
 * 配置文件：-Dqnclzs.config=路径，默认 src/test/resources/launch_config.json。
 * 服务地址：Urls 在类加载时读 qnclzs.base.url，由构建指向本机的一个空闲端口。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private LaunchConfigServer server;

    @Before
    public void consentGiven() {
        AppDbHelper.setIsFirstOpen(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void stopServer() {
        // Null when a test never called serve, as in serverDownReachesOnFail.
        if (server != null) server.stop();
    }

    private void serve(Path config) throws Exception {
        // Uses the app's own base URL port so its requests reach this server.
        server = new LaunchConfigServer(config, URI.create(Urls.BASE_URL).getPort());
        server.start();
    }

    /** 运行主线程上的任务，直到 result 给出非空值或超时 */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        T value = null;
        // Returns null after 10 s without a value, which launch reports as "nothing".
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            value = result.get();
            Thread.sleep(20);
        }
        return value;
    }

    /** 像启动器那样打开应用，返回 Splash 之后打开的界面 */
    private String launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest rather than naming a class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, launcher).setup().get();
        // getNextStartedActivity consumes the intent, so polling returns it just once.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        // Keeps the simple class name: "a.b.HomeActivity" becomes "HomeActivity".
        String reached = next == null ? "nothing" : next.getComponent().getClassName().replaceAll(".*\\.", "");
        System.out.println("reached: " + reached);
        return reached;
    }

    private String launchConfigFailure() throws InterruptedException {
        AtomicReference<String> failure = new AtomicReference<>();
        ApiManager.launchConfig(new JsonCallback<LaunchConfigModel>() {
            @Override
            public void onFail(String msg) {
                // String.valueOf turns a null message into "null", so await still gets a non-null
                // value and stops.
                failure.set(String.valueOf(msg));
            }
        });
        return await(failure::get);
    }

    @Test
    public void launchPostsBaseParamsStoresServerConfigAndReachesHome() throws Exception {
        String given = System.getProperty("qnclzs.config");
        // A -Dqnclzs.config path wins; otherwise the bundled resource is served.
        Path config = given != null ? Paths.get(given) : Paths.get(getClass().getResource("/launch_config.json").toURI());
        serve(config);
        List<String> events = new ArrayList<>();
        // Records every MessageEvent key sent during launch; unsubscribed right after.
        Subscription sub = RxBus.getInstance().toObservable(MessageEvent.class).subscribe(e -> events.add(e.what));

        assertEquals("HomeActivity", launch());
        sub.unsubscribe();

        JSONObject sent = JSON.parseObject(server.getLastBody());
        assertEquals(5, sent.getIntValue("productId"));
        assertEquals("official", sent.getString("channelNo"));
        assertEquals("Android", sent.getString("platform"));
        assertTrue(sent.getLongValue("timeStamp") > 0);
        // Parses the served file separately, so the fields compared come from the file rather than
        // from the app.
        LaunchConfigModel held = JSON.parseObject(new String(Files.readAllBytes(config), StandardCharsets.UTF_8), LaunchConfigModel.class);
        LaunchConfigModel stored = AppDbHelper.getStratInfo();
        assertEquals(held.getHideInfo(), stored.getHideInfo());
        assertEquals(held.getServiceTip(), stored.getServiceTip());
        // Exactly one event, updateUserData, was sent during launch.
        assertEquals(Collections.singletonList(EventUtil.updateUserData), events);
    }

    @Test
    public void errorReplyReachesOnFailWithServerMessageAndSplashStillGoesHome() throws Exception {
        Path notJson = Files.createTempFile("launch_config", ".json");
        notJson.toFile().deleteOnExit();
        Files.write(notJson, "不是 JSON".getBytes(StandardCharsets.UTF_8));
        serve(notJson);

        // A direct request fails first; the launch that follows must still reach Home.
        assertEquals(LaunchConfigServer.NO_CONFIG_MESSAGE, launchConfigFailure());
        assertEquals("HomeActivity", launch());
        // Nothing is stored when the reply could not be parsed.
        assertNull(AppDbHelper.getStratInfo());
    }

    @Test
    public void serverDownReachesOnFail() throws Exception {
        // With no server started the request fails; only a non-null message is checked, since its
        // text depends on the connection error.
        assertNotNull(launchConfigFailure());
    }
}
