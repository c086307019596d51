/*
 * Robolectric tests of the home screen. One test drives the bottom tab bar and the two-step
 * back-to-exit. The other stores a launch config and checks that a dialog appears on a timed
 * schedule. Each test builds the activity with setup(), which runs create, start and resume. It
 * then drains the main looper, because posted work only runs when the shadow looper is idled.
 */
package com.pelvevik.qnclzs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.http.model.LaunchConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work posted during setup, so the ViewPager and the tab selection state are settled
        // before the first assertion.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertTrue(a.findViewById(R.id.tv_home).isSelected());

        a.findViewById(R.id.fl_mine).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(a.findViewById(R.id.tv_mine).isSelected());
        assertFalse(a.findViewById(R.id.tv_home).isSelected());

        a.findViewById(R.id.fl_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        // These assertions check the fl_ containers instead of the tv_ labels used above, so both
        // the containers and the labels are shown to track the current page.
        assertTrue(a.findViewById(R.id.fl_home).isSelected());
        assertFalse(a.findViewById(R.id.fl_mine).isSelected());

        // The first press only shows the "press again" toast and leaves the activity running. The
        // second press, made with no delay between them, finishes the activity.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void hideInfo4ShowsFullScreenAdAfterGridOpens() {
        LaunchConfigModel config = new LaunchConfigModel();
        // A hide-info list holding 4 is the config under which the ad dialog is expected to
        // appear.
        config.setHideInfo(Collections.singletonList(4));
        AppDbHelper.putStratInfo(config);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling 1400 ms and then 200 ms more brackets the moment the dialog appears: there is
        // none at 1.4 s, and one is showing by 1.6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The first child of the dialog's content root is the TextView whose label is checked.
        ViewGroup content = ad.findViewById(android.R.id.content);
        assertEquals("广告", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
