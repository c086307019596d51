/*
 * Robolectric checks of baselib helpers: clipboard copying and QQ intents in KfUtils, worker and
 * main posting in ThreadManager, int keys in MessageEvent, and BaseUtils toasts, fast-click timing
 * and network state. Each test drives its helper through shadows of the single Activity built for
 * the test instance.
 */
package com.pelvevik.baselib.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.pelvevik.baselib.event.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseHelpersTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void kfUtilsCopiesAndOpensQq() {
        KfUtils.copyQQ(act, "1000000001");
        assertEquals("1000000001", act.getSystemService(ClipboardManager.class).getText().toString());
        // With no QQ package installed, joinQQ shows a toast, which appears after the looper runs,
        // and starts nothing.
        KfUtils.joinQQ(act, "123");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查是否安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package lets joinQQ start the chat URI instead.
        shadowOf(act.getPackageManager()).installPackage(qq);
        KfUtils.joinQQ(act, "123");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123", shadowOf(act).getNextStartedActivity().getDataString());
        // checkActivities(true) makes starting an unresolvable intent throw, so a false return
        // shows openQQGroup handles a missing target itself.
        shadowOf(act.getApplication()).checkActivities(true);
        assertFalse(KfUtils.openQQGroup(act, "abc"));
    }

    @Test
    public void threadManagerPostsToWorkerAndMain() throws Exception {
        Thread[] ran = new Thread[2];
        CountDownLatch done = new CountDownLatch(1);
        ThreadManager.getInstance().postWorkerRunnable(() -> { ran[0] = Thread.currentThread(); done.countDown(); });
        // The latch proves the worker task ran before its thread is checked.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ThreadManager.getInstance().postMainRunnable(() -> ran[1] = Thread.currentThread());
        // Main posts are queued, so the task has not run until the looper is idled.
        assertNull(ran[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(Looper.getMainLooper().getThread(), ran[0]);
        assertSame(Looper.getMainLooper().getThread(), ran[1]);
    }

    @Test
    public void intEventsCarryTheirKey() {
        // The int key becomes its decimal string whatever the payload type.
        assertEquals("3", new MessageEvent(3, 1).what);
        assertEquals("3", new MessageEvent(3, "x").what);
    }

    @Test
    public void baseUtilsToastClickAndNetState() throws Exception {
        BaseUtils.showToast(act, "一");
        BaseUtils.showToast(act, "二");
        // A second toast cancels the first one.
        assertTrue(shadowOf(shadowOf(act.getApplication()).getShownToasts().get(0)).isCancelled());
        assertEquals("二", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        // Sleeps are real time. The call 0.6 s after a slow click is fast, and the next, 1.1 s
        // after that slow click but only 0.5 s after the fast one, is not.
        assertFalse(BaseUtils.isFastClick());
        Thread.sleep(600);
        assertTrue(BaseUtils.isFastClick());
        Thread.sleep(500);
        assertFalse(BaseUtils.isFastClick());
        ShadowConnectivityManager cm = shadowOf(act.getApplicationContext().getSystemService(ConnectivityManager.class));
        // Robolectric's default connection yields 2, a connected wifi network yields 1, and no
        // active network yields 0.
        assertEquals(2, BaseUtils.getNetState(act));
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, BaseUtils.getNetState(act));
        cm.setActiveNetworkInfo(null);
        assertEquals(0, BaseUtils.getNetState(act));
    }
}
