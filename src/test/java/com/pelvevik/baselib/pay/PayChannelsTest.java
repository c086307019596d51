/*
 * Tests PayManager's channels 1 and 2 through one callback that records each result, prefixed by
 * whether it ran on the main looper. The tests therefore check both the message and the delivering
 * thread. Channel 2 results come through notifyMsg and are posted to the main looper. Channel 1
 * reports a network error while offline, and a failure when its request cannot connect, with that
 * network work done off the main thread.
 */
package com.pelvevik.baselib.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.IOException;
import java.net.*;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {
    /**
     * Synchronized because results may be added from background threads while the test thread
     * reads the list.
     */
    private final List<String> got = Collections.synchronizedList(new ArrayList<>());
    private final IPayCallBack cb = new IPayCallBack() {
        // Success is recorded as "ok" through onFailed, so both outcomes land in one ordered list.
        public void onSuccess() { onFailed("ok"); }
        public void onFailed(String msg) { got.add((Looper.myLooper() == Looper.getMainLooper() ? "main:" : "bg:") + msg); }
    };
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    private void waitFor(int n) throws InterruptedException {
        // Runs posted main-thread tasks every 50 ms until n results arrive or 30 s pass.
        for (long end = System.currentTimeMillis() + 30000; got.size() < n && System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wxPayAnswersThroughNotifyMsg() {
        PayManager.get().pay(act, 2).params("{'appid':'wxa1b2','partnerid':'19','prepayid':'wx20','package':'Sign=WXPay',"
                + "'noncestr':'5K82','timestamp':'1412000000','sign':'C380'}").callback(cb).pay();
        assertEquals("wxa1b2", PayManager.get().getAppId());
        // Per the assertion below, an empty message arrives as success ("ok") and a non-empty one
        // as that failure text.
        PayManager.get().notifyMsg("");
        PayManager.get().notifyMsg("用户取消");
        // Nothing is recorded until the main looper runs, so notifyMsg posts its results rather
        // than calling back inline.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("main:ok", "main:用户取消"), got);
        // Channel 3 is rejected with a RuntimeException at pay().
        assertThrows(RuntimeException.class, () -> PayManager.get().pay(act, 3));
    }

    @Test
    public void alipayFailsOfflineAndWhenUnpaid() throws Exception {
        ShadowConnectivityManager cm = shadowOf(act.getApplicationContext().getSystemService(ConnectivityManager.class));
        // With the default network inactive, the first call fails with "网络异常！".
        cm.setDefaultNetworkActive(false);
        PayManager.get().pay(act, 1).params("app_id=2021&sign=x").callback(cb).pay();
        waitFor(1);
        cm.setDefaultNetworkActive(true);
        // Binding and then closing a loopback socket yields a port that refuses connections.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        InetSocketAddress closed = new InetSocketAddress(InetAddress.getLoopbackAddress(), s.getLocalPort());
        s.close();
        Set<Thread> netThreads = Collections.synchronizedSet(new HashSet<>());
        ProxySelector old = ProxySelector.getDefault();
        // Every proxy lookup is sent to the closed port, so the request fails, and the calling
        // thread is recorded.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                netThreads.add(Thread.currentThread());
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, closed));
            }
            public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
            PayManager.get().pay(act, 1).params("app_id=2021&sign=x").callback(cb).pay();
            waitFor(2);
        } finally {
            // Restores the default so later tests are not routed to the dead port.
            ProxySelector.setDefault(old);
        }
        assertEquals(Arrays.asList("main:网络异常！", "main:支付失败"), got);
        // At least one lookup happened, and none ran on the main thread.
        assertFalse(netThreads.isEmpty() || netThreads.contains(Looper.getMainLooper().getThread()));
    }
}
