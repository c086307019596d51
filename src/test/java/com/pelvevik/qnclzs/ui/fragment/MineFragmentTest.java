/*
 * Robolectric tests for the "mine" tab of HomeActivity. openMine builds the activity, clicks
 * fl_mine and drains the main looper. tap waits out the fast-click guard before each click, so
 * every test must click through tap rather than performClick. Assertions then read the row views,
 * the clipboard, the latest toast or dialog, and the intents queued on the activity's shadow.
 * UserDbHelper holds login state across a test, so the logout test's branch depends on whether a
 * user was stored before the tap.
 */
package com.pelvevik.qnclzs.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.UserDbHelper;
import com.pelvevik.qnclzs.http.model.UserModel;
import com.pelvevik.qnclzs.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** 首页点“我的”页签 */
    public static Activity openMine() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.fl_mine).performClick();
        // Idling runs the work that the tab click posted, so the page switch has happened before
        // any assertion reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** BaseUtils.isFastClick 按墙钟拒绝 1 秒内的第二次点击 */
    public static void tap(Activity a, int id) throws InterruptedException {
        // 1001 ms is just over the one-second window, so mineTabRows alone spends over four
        // seconds sleeping.
        Thread.sleep(1001);
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView tv(Activity a, int row, int id) {
        return a.findViewById(row).findViewById(id);
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call checks one
     * new start. A click that started nothing gives null and fails here with a
     * NullPointerException rather than an assertion. Missing extras print as "null", as in
     * "AboutActivity|null|null".
     */
    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getShortClassName() + "|" + i.getStringExtra("keyTitle") + "|" + i.getStringExtra("keyUrl");
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text equals the
     * given string, or null if none does. The dialog buttons have no id to look them up by.
     */
    private static View button(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void mineTabRows() throws Exception {
        Activity a = openMine();
        assertEquals(a.getString(R.string.app_name2), ((TextView) a.findViewById(R.id.user_name)).getText().toString());
        int[] rows = {R.id.set_kf, R.id.set_yszc, R.id.set_yhxy, R.id.set_zx, R.id.set_about};
        String[] titles = {"联系客服", "隐私政策", "用户协议", "注销", "关于我们"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(titles[i], tv(a, rows[i], R.id.tv_set_name).getText().toString());
            // Only the first row, customer service, shows its tv_sub. The other four rows keep it
            // GONE.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, tv(a, rows[i], R.id.tv_sub).getVisibility());
        }
        assertEquals("1000000001", tv(a, R.id.set_kf, R.id.tv_sub).getText().toString());
        // Page index 1 is the mine page that the fl_mine click selected.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        // isShown is false when the view or any ancestor is not visible, so this holds even if
        // set_zx itself is VISIBLE.
        assertFalse(a.findViewById(R.id.set_zx).isShown());

        tap(a, R.id.set_kf);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1000000001", cm.getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());

        tap(a, R.id.set_yszc);
        assertEquals(".ui.activity.WebViewActivity|隐私政策|" + AppConstant.getYSZC(a), started(a));
        tap(a, R.id.set_yhxy);
        assertEquals(".ui.activity.WebViewActivity|用户协议|" + AppConstant.getYHXY(a), started(a));
        tap(a, R.id.set_about);
        assertEquals(".ui.activity.AboutActivity|null|null", started(a));
    }

    @Test
    public void customerServiceDoesNothingOnYyb() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The channel is changed before openMine so the activity reads the new value. Here the
        // customer-service click must copy nothing and show no toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", AppConstant.CHANNEL_YYB);
        Activity a = openMine();
        tap(a, R.id.set_kf);
        assertFalse(((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutDialogClearsUser() throws Exception {
        Activity a = openMine();
        // The button is GONE while logged out, but performClick still runs its listener, which
        // opens LoginActivity.
        assertEquals(View.GONE, a.findViewById(R.id.login_out).getVisibility());
        tap(a, R.id.login_out);
        assertEquals(".ui.activity.LoginActivity|null|null", started(a));

        // With a stored user the same button shows a confirm dialog instead of opening the login
        // screen.
        UserModel user = new UserModel();
        user.userCode = "u1";
        UserDbHelper.putUserInfo(user);
        tap(a, R.id.login_out);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserDbHelper.isLogin());
        assertEquals("退出登录成功！", ShadowToast.getTextOfLatestToast());
    }
}
