/*
 * Tests AboutActivity and WebViewActivity, each built from the intent the Mine screen starts when
 * a row is tapped. About shows the title, version and a filing line from the stored launch config;
 * tapping that line opens a VIEW intent. The web page shows a progress dialog while loading and an
 * error view that retries on click. Back steps through history before finishing. Downloads go to a
 * chooser when something resolves them, or produce a toast when nothing does.
 */
package com.pelvevik.qnclzs.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.loading.ProgressDialog;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.http.model.LaunchConfigModel;
import com.pelvevik.qnclzs.ui.fragment.MineFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AboutWebViewTest {

    private static Intent fromMine(int row) throws Exception {
        Activity home = MineFragmentTest.openMine();
        MineFragmentTest.tap(home, row);
        // Reuses the intent the Mine row starts, so the page gets the same extras as in the app.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionAndBeian() throws Exception {
        LaunchConfigModel cfg = new LaunchConfigModel();
        cfg.setServiceTip("ICP备00000001号");
        // Stored before building, so the page can read the tip during setup.
        AppDbHelper.putStratInfo(cfg);
        Activity a = Robolectric.buildActivity(AboutActivity.class, fromMine(R.id.set_about)).setup().get();
        assertEquals("关于我们", text(a, R.id.action_title));
        assertEquals(View.GONE, a.findViewById(R.id.action_right).getVisibility());
        assertEquals("v 1.0.1", text(a, R.id.tv_ver_name));
        assertTrue(a.findViewById(R.id.tv_beian).isShown());
        assertEquals("ICP备00000001号", text(a, R.id.tv_beian));
        a.findViewById(R.id.tv_beian).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://beian.miit.gov.cn/", web.getAction() + " " + web.getDataString());
        a.findViewById(R.id.action_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutHidesBeianWithoutConfig() {
        Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With no config stored, the filing line is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_beian).getVisibility());
    }

    @Test
    public void webPageLoadsRetriesStepsBackAndHandsOffDownloads() throws Exception {
        // Only create runs at first, so the progress dialog and first load can be checked before
        // start and resume.
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, fromMine(R.id.set_yszc)).create();
        WebViewActivity a = c.get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertEquals("隐私政策", text(a, R.id.tv_title));
        WebView web = a.findViewById(R.id.web_view);
        ShadowWebView sw = shadowOf(web);
        String url = AppConstant.getYSZC(a);
        assertEquals(url, sw.getLastLoadedUrl());

        // The error dismisses the progress dialog, and the error view stays up after the page
        // finishes.
        sw.getWebViewClient().onReceivedError(web, -2, "net", url);
        assertFalse(progress.isShowing());
        sw.getWebViewClient().onPageFinished(web, url);
        // Moving through start, resume and visible attaches the views, so isShown can be true.
        c.start().resume().visible();
        assertTrue(a.findViewById(R.id.h5_error).isShown());
        assertEquals("请确认您的网络！", text(a, R.id.h5_error));
        // The next load reports success, so the retry click reloads and the error view hides once
        // the looper runs.
        sw.performSuccessfulPageLoadClientCallbacks();
        a.findViewById(R.id.h5_error).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.h5_error).getVisibility());

        sw.setCanGoBack(true);
        // With history available, back goes back in the WebView instead of finishing.
        a.onBackPressed();
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());

        String file = "https://example.com/a.apk";
        // Nothing resolves the download URL yet, so only a toast appears.
        sw.getDownloadListener().onDownloadStart(file, "ua", "", "application/octet-stream", 1);
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        // Once a resolver exists for the VIEW intent, the download is wrapped in a chooser.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(file)), browser);
        sw.getDownloadListener().onDownloadStart(file, "ua", "", "application/octet-stream", 1);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(file, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        sw.setCanGoBack(false);
        // With no history, the toolbar back finishes the page.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
