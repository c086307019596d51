/*
 * Robolectric tests of ad display driven by the stored launch config. hideInfo stores a
 * LaunchConfigModel whose hide list decides what the activities do: with 4 in the list ads appear,
 * and with only 1 nothing loads. Tests open activities, then either advance the main looper's
 * clock with idle or poll with waitFor for results posted from other threads. They check
 * containers for a first child TextView reading "广告". The cases covered are the splash ad then
 * Home, banners on two tool pages, Home's delayed dialog, the no-ad case, and a banner error that
 * clears an earlier banner.
 */
package com.pelvevik.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.http.model.LaunchConfigModel;
import com.pelvevik.qnclzs.ui.activity.HomeActivity;
import com.pelvevik.qnclzs.ui.activity.SplashActivity;
import com.pelvevik.qnclzs.ui.activity.tools.LevelActivity;
import com.pelvevik.qnclzs.ui.activity.tools.RulerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CsjAdJobTest {
    @Before
    public void consentGiven() {
        // Runs before every test, so each one starts with the first-open flag cleared.
        AppDbHelper.setIsFirstOpen(RuntimeEnvironment.getApplication(), false);
    }

    private static void hideInfo(Integer... codes) {
        LaunchConfigModel model = new LaunchConfigModel();
        model.setHideInfo(Arrays.asList(codes));
        AppDbHelper.putStratInfo(model);
    }

    /**
     * Advances the main looper's clock by ms, running every task that falls due in that span.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** 等其他线程（网络、Timer）投递回主线程的结果 */
    private static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Ten-second real-time limit. Each round runs 10 ms of looper time and sleeps 10 ms of
        // real time, so both main-thread tasks and other threads make progress. A timeout returns
        // false from the final check rather than throwing.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    private static String adText(ViewGroup group) {
        // Null for an empty container. Otherwise the first child must be a TextView, or the cast
        // fails.
        return group.getChildCount() == 0 ? null : ((TextView) group.getChildAt(0)).getText().toString();
    }

    private static Intent started(Activity a) {
        // Peeking does not consume the intent, so repeated calls during polling and the later
        // asserts see the same one.
        return shadowOf(a).peekNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    @Test
    public void adsShowOnSplashBannersAndHomeGrid() throws Exception {
        hideInfo(4);
        SplashActivity splash = open(SplashActivity.class);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertTrue(waitFor(() -> container.getChildCount() > 0));
        assertEquals("广告", adText(container));
        assertNull(started(splash));
        idle(3000); // 占位开屏倒计时结束，关闭类型 2
        long closed = System.currentTimeMillis();
        assertTrue(waitFor(() -> started(splash) != null));
        // Home must start within 1.5 s of real time after the countdown ends.
        assertTrue(System.currentTimeMillis() - closed < 1500);
        assertEquals(HomeActivity.class.getName(), started(splash).getComponent().getClassName());

        for (Class<? extends Activity> c : Arrays.asList(LevelActivity.class, RulerActivity.class)) {
            Activity tool = open(c);
            idle(1500); // 加载回调后 1500 ms 才 render
            ViewGroup banner = tool.findViewById(R.id.ad_banner);
            assertEquals(c.getName(), "广告", adText(banner));
            assertEquals(View.VISIBLE, tool.findViewById(R.id.ll_ad).getVisibility());
        }

        open(HomeActivity.class);
        // No dialog at 1400 ms but one showing at 1500 ms pins Home's ad delay between the two.
        idle(1400);
        assertNull(ShadowDialog.getLatestDialog());
        idle(100);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle(3000);
        // Still only one dialog shown after dismissal plus 3 s, so Home does not show the ad
        // again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withoutCode4NoAdLoads() throws Exception {
        hideInfo(1);
        SplashActivity splash = open(SplashActivity.class);
        assertTrue(waitFor(() -> started(splash) != null));
        // Without 4 in the list, splash moves on with nothing added to its container.
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());

        LevelActivity level = open(LevelActivity.class);
        idle(2000);
        assertEquals(0, ((ViewGroup) level.findViewById(R.id.ad_banner)).getChildCount());
        assertEquals(View.GONE, level.findViewById(R.id.ll_ad).getVisibility());

        open(HomeActivity.class);
        idle(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerErrorClearsStaleBannerAndHidesIt() {
        hideInfo(4);
        RulerActivity ruler = open(RulerActivity.class);
        idle(1500);
        ViewGroup banner = ruler.findViewById(R.id.ad_banner);
        assertEquals("广告", adText(banner));
        // 空代码位：代替品回错误 -> onNoCsjAD
        new CsjAdBannerInit(ruler, "", ruler);
        // idle(0) runs tasks already due without advancing the clock.
        idle(0);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, ruler.findViewById(R.id.tv_ad_close).getVisibility());
    }
}
