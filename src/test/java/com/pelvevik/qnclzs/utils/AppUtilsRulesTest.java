/*
 * Robolectric checks of the Utils formatting and validation helpers and of the UiUtils activity
 * launchers. The first test ends by removing the channel metadata, so that step must stay after
 * every assertion that expects the default channel.
 */
package com.pelvevik.qnclzs.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelvevik.qnclzs.demo.DemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsRulesTest {
    @Test
    public void utilsFormatsAndRules() {
        assertEquals("00:00:00", Utils.stringForTime(0));
        // 500 ms gives one second, so half a second is rounded up rather than cut off.
        assertEquals("00:00:01", Utils.stringForTime(500));
        assertEquals("00:02:05", Utils.stringForTime(125000));
        // 3725000 ms is 1 h 2 min 5 s. Hours print without padding once they are non-zero.
        assertEquals("1:02:05", Utils.stringForTime(3725000));
        // 86400000 ms is 24 h, which shows as 00:00:00, so hours wrap at 24.
        assertEquals("00:00:00", Utils.stringForTime(86400000));
        // 3600000 + 120000 + 3000 + 450 = 3723450, so ".45" is read as 450 ms.
        assertEquals(3723450, Utils.parseStrTime("01:02:03.45"));
        // A two-field time is minutes and seconds, 2 × 60000 + 5000, and spaces after the colon
        // are tolerated.
        assertEquals(125000, Utils.parseStrTime(" 02: 05"));
        assertTrue(Utils.isPhoneNumber("13000000000"));
        assertFalse(Utils.isPhoneNumber("12000000000"));
        assertFalse(Utils.isPhoneNumber("1300000000"));
        assertEquals("official", Utils.getChannelId(RuntimeEnvironment.getApplication()));
        assertEquals("未开通", Utils.getRemainingTime(false, "2030-01-02 10:00:00"));
        assertEquals("未开通", Utils.getRemainingTime(true, ""));
        // Only the date part of the expiry timestamp is shown.
        assertEquals("会员到期时间：2030-01-02", Utils.getRemainingTime(true, "2030-01-02 10:00:00"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("UMENG_CHANNEL");
        assertEquals("0", Utils.getChannelId(app));
    }

    @Test
    public void uiUtilsPassesExtrasAndRequestCodes() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle b = new Bundle();
        b.putString("k", "v");
        UiUtils.startActivity(a, DemoActivity.class, b);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DemoActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals("v", r.intent.getStringExtra("k"));
        // startActivity without a request code is recorded with -1.
        assertEquals(-1, r.requestCode);
        UiUtils.startActivityForResult(a, DemoActivity.class, 7);
        assertEquals(7, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }
}
