/*
 * Tests of the privacy guide that the splash screen shows on first open. Before each test, setUp
 * clears the record of shown dialogs and, by reflection, empties PlatformConfig's static configs
 * map. That way a platform registered by an earlier test cannot hide whether this test registered
 * one. open() launches the splash with the package's launcher intent. tapLink() clears the click
 * guard and clicks the clickable span covering the given text. The tests cover the links, a link
 * tapped while offline, refusing, agreeing followed by a relaunch, and a launch over an existing
 * task.
 */
package com.pelvevik.qnclzs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.baselib.wxlogin.util.PlatformConfig;
import com.pelvevik.baselib.wxlogin.util.SHARE_MEDIA;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.AppDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 首次打开的隐私保护指引：链接、不同意、同意，以及重复启动
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPrivacyTest {

    /**
     * The application the screens under test use; its package manager, strings, stored flags and
     * connectivity service are read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ShadowDialog.reset();
        // configs is a static field, so get(null) reads the shared map.
        Field configs = PlatformConfig.class.getDeclaredField("configs");
        configs.setAccessible(true);
        ((Map<?, ?>) configs.get(null)).clear();
    }

    private SplashActivity open() {
        // The same intent the launcher would send, so the splash starts as it does on a normal
        // launch.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static void tapLink(Dialog dialog, String text) throws Exception {
        Field last = BaseUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zeroing the static last-click time keeps the span click from being dropped as a fast
        // repeat of the previous tap.
        last.setLong(null, 0L);
        TextView content = dialog.findViewById(R.id.tv_dlg_content);
        Spanned spanned = (Spanned) content.getText();
        // If the text were missing, start would be -1, no span would be found, and the length
        // check would fail.
        int start = spanned.toString().indexOf(text);
        ClickableSpan[] spans = spanned.getSpans(start, start + text.length(), ClickableSpan.class);
        // Exactly one span must cover the link text, so the click reaches that link alone.
        assertEquals(1, spans.length);
        // Calls onClick directly, with the TextView as its widget, the same call a tap on the span
        // would make.
        spans[0].onClick(content);
    }

    @Test
    public void firstOpenShowsGuideWhoseLinksOpenTheDocuments() throws Exception {
        SplashActivity splash = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("个人隐私保护指引", ((TextView) dialog.findViewById(R.id.tv_dlg_title)).getText().toString());
        String content = ((TextView) dialog.findViewById(R.id.tv_dlg_content)).getText().toString();
        assertTrue(content.contains(app.getString(R.string.app_name)));

        tapLink(dialog, "《服务协议》");
        // The link opens WebViewActivity with a title and a URL in its extras; the two links
        // differ only in those extras.
        Intent doc = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("用户协议", doc.getStringExtra("keyTitle"));
        assertEquals(AppConstant.getYHXY(app), doc.getStringExtra("keyUrl"));
        tapLink(dialog, "《隐私政策》");
        doc = shadowOf(splash).getNextStartedActivity();
        assertEquals("隐私政策", doc.getStringExtra("keyTitle"));
        assertEquals(AppConstant.getYSZC(app), doc.getStringExtra("keyUrl"));

        // Marking the default network inactive makes the link's network check fail, so it shows a
        // toast and opens nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        tapLink(dialog, "《服务协议》");
        assertEquals("请检查您的网络状态！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusingClosesAndStoresNothing() {
        SplashActivity splash = open();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_right)).performClick();
        // Refusing (the right button) finishes the splash, leaves the first-open flag set and
        // registers no platform config, so the SDK setup only happens after consent.
        assertTrue(splash.isFinishing());
        assertTrue(AppDbHelper.getIsFirstOpen(app));
        assertNull(PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
    }

    @Test
    public void agreeingStoresConsentStartsSdksAndGoesHome() throws Exception {
        SplashActivity splash = open();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_left)).performClick();
        // Agreeing (the left button) clears the first-open flag and registers the platform config
        // before home is opened.
        assertFalse(AppDbHelper.getIsFirstOpen(app));
        assertNotNull(PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        Intent next = null;
        // Home is started after asynchronous work, so the loop idles the main looper and polls
        // every 20 ms for up to 10 s of real time. If nothing is started, next stays null and the
        // assertion below fails with a NullPointerException.
        long deadline = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // With the first-open flag now cleared, a fresh launch must show no guide dialog at all.
        ShadowDialog.reset();
        open();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void secondLaunchOverRunningTaskFinishesAtOnce() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher);
        // Set before setup() runs onCreate, so the splash sees itself launched on top of an
        // existing task and finishes without showing the guide.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity splash = controller.setup().get();
        assertTrue(splash.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
