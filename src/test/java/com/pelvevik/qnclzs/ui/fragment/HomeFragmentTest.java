/*
 * Tests of the home grid shown by HomeActivity: its layout, plain tile taps, and the permission
 * flow for the angle and noise tiles. setUp denies camera, microphone and storage, so every test
 * starts without them. tap() clears the click guard before clicking, while tapNow() clicks at
 * once, which lets a test check the guard. answer() plays the system's reply to a permission
 * request: it checks the request and its permission list, grants them if asked, and calls
 * onRequestPermissionsResult. A refusal is stored, and later taps show a refusal dialog whose
 * right button opens the app's settings page.
 */
package com.pelvevik.qnclzs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.ui.activity.HomeActivity;
import com.pelvevik.qnclzs.ui.activity.tools.CompassActivity;
import com.pelvevik.qnclzs.ui.activity.tools.CycleRulerActivity;
import com.pelvevik.qnclzs.ui.activity.tools.LevelActivity;
import com.pelvevik.qnclzs.ui.activity.tools.RulerActivity;
import com.pelvevik.qnclzs.ui.activity.tools.SoundActivity;
import com.pelvevik.qnclzs.ui.dialog.PermissionRejustDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Permissions the angle tile asks for, in the order the request must list them.
     */
    private static final String[] ANGLE = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] NOISE = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Rebuilt in setUp, so each test starts from a fresh screen and grid.
     */
    private HomeActivity a;
    private RecyclerView grid;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = a.findViewById(R.id.recycler);
    }

    /** 只在1秒防连点窗口之外点击：把上次点击时间清零，代替等待墙钟时间。 */
    private void tap(String title) throws Exception {
        Field f = BaseUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        tapNow(title);
    }

    private void tapNow(String title) {
        // Searches only the children that are laid out; all five tiles are children here.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_main_ui_title)).getText().toString())) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the title when no tile matches.
        throw new AssertionError("no item " + title);
    }

    private void assertOpened(Class<? extends Activity> screen) {
        // Removes the next started intent; if nothing was started, reading its component fails the
        // test.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private String[] rowTitles(Dialog dialog) {
        ViewGroup rows = dialog.findViewById(R.id.layout_permission);
        String[] titles = new String[rows.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            // Reads each row's title in display order.
            titles[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString();
        }
        return titles;
    }

    /** 系统对权限申请的答复 */
    private void answer(String[] perms, boolean grant) {
        // The permission request is recorded as a started activity with this action; removing it
        // lets later assertOpened calls see the screen's intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(perms), Arrays.asList(req.requestedPermissions));
        if (grant) {
            // Granting on the application keeps later permission checks in line with the result
            // passed in.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        }
        int[] results = new int[perms.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Robolectric does not deliver the result by itself, so the callback is called with the
        // request's own code and permissions.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridOfFiveInFourColumnsOpensScreens() throws Exception {
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(5, grid.getChildCount());
        String[] titles = {"尺子测量", "角度测量", "水平测量", "噪音检测", "指南针"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_main_ui_title)).getText());
        }
        // With 4 columns and 5 tiles, tiles 0 to 3 share the first row and tile 4 wraps onto the
        // next.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(3).getTop());
        assertTrue(grid.getChildAt(4).getTop() > grid.getChildAt(0).getTop());

        tap("尺子测量");
        // An immediate second tap falls inside the guard window and is ignored, so only one intent
        // is started.
        tapNow("尺子测量");
        assertOpened(RulerActivity.class);
        assertNull(shadowOf(a).getNextStartedActivity());
        tap("水平测量");
        assertOpened(LevelActivity.class);
        tap("指南针");
        assertOpened(CompassActivity.class);
    }

    @Test
    public void angleExplainsThenAsksAndOpensOnGrant() throws Exception {
        tap("角度测量");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An explanation dialog lists storage and camera, and nothing is started until it is
        // confirmed.
        assertEquals(Arrays.asList("存储权限", "相机权限"), Arrays.asList(rowTitles(dialog)));
        assertNull(shadowOf(a).getNextStartedActivity());

        dialog.findViewById(R.id.tv_ensure).performClick();
        answer(ANGLE, true);
        assertOpened(CycleRulerActivity.class);
    }

    @Test
    public void noiseRefusalIsStoredThenLeadsToSettingsUntilGranted() throws Exception {
        tap("噪音检测");
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("存储权限", "麦克风权限"), Arrays.asList(rowTitles(explain)));
        explain.findViewById(R.id.tv_ensure).performClick();
        answer(NOISE, false);
        // The denial is stored, and no screen is opened.
        assertTrue(AppDbHelper.getIsRefusePermision(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Dismisses the latest dialog, so the next tap's dialog can be told apart.
        ShadowDialog.getLatestDialog().dismiss();

        tap("噪音检测");
        Dialog refused = ShadowDialog.getLatestDialog();
        // With a refusal stored, the tap shows the refusal dialog instead of asking again.
        assertTrue(refused instanceof PermissionRejustDialog);
        assertTrue(refused.isShowing());
        refused.findViewById(R.id.tv_dlg_right).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        // The right button opens this app's details page in system settings, with the data
        // package:<name>.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());

        // Once the permissions are granted, the tap opens the screen and the stored refusal is
        // cleared.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOISE);
        tap("噪音检测");
        assertOpened(SoundActivity.class);
        assertTrue(!AppDbHelper.getIsRefusePermision(a));
    }

    @Test
    public void xiaomiRefusalDialogLeavesOutSettingsButton() throws Exception {
        // Sets the channel meta-data key to the value this test targets; with that channel, the
        // refusal dialog drops its settings button.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "xiaomi");
        // Stores a refusal in advance, so the first tap goes straight to the refusal dialog.
        AppDbHelper.setIsRefusePermision(a, true);
        tap("角度测量");
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("我知道了", ((TextView) refused.findViewById(R.id.tv_dlg_left)).getText().toString());
        assertEquals(View.GONE, refused.findViewById(R.id.tv_dlg_right).getVisibility());
    }
}
