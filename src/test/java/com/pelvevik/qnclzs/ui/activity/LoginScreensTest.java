/*
 * Tests of the login entry screen and the phone login screen. The first test shows that both login
 * buttons refuse to act until the agreement box is ticked. After that, the document links open
 * pages, and the phone button starts LoginPhoneActivity for a result. When that result comes back
 * as RESULT_OK, the entry screen finishes with RESULT_OK too. The other two tests fill the phone
 * form and press the button through tap(), which waits out the click guard and returns the newest
 * toast. Success is then checked in UserDbHelper, in an RxBus event and in the screen's result.
 */
package com.pelvevik.qnclzs.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelvevik.baselib.event.MessageEvent;
import com.pelvevik.baselib.event.RxBus;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.UserDbHelper;
import com.pelvevik.qnclzs.utils.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Toast shown when either login button is tapped before the agreement is ticked.
     */
    private static final String AGREE = "请先阅读并同意用户协议与隐私政策";

    /** BaseUtils.isFastClick refuses taps within 1 s of wall-clock time */
    private static String tap(View v) throws InterruptedException {
        // Waits 1100 ms of real time, just over the 1 s guard, so consecutive taps in one test are
        // not dropped as fast repeats.
        Thread.sleep(1100);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the tap raised no toast, this still returns an earlier toast, so a stale message can
        // appear in a failure report.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginScreenNeedsAgreementThenOpensDocumentsAndPhoneLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.btnLoginWx).performClick();
        assertEquals(AGREE, ShadowToast.getTextOfLatestToast());
        // Clears the toast record, so the next assertion proves the phone button showed the
        // agreement toast again rather than reusing the first one.
        ShadowToast.reset();
        a.findViewById(R.id.btnLoginPhone).performClick();
        assertEquals(AGREE, ShadowToast.getTextOfLatestToast());
        // Nothing is started while the agreement box is unticked.
        assertNull(sa.getNextStartedActivity());

        // With the box ticked, the chat-client button gets past the agreement check and stops at
        // the client-installed check, which fails in the test environment.
        a.findViewById(R.id.save_select_2).performClick();
        a.findViewById(R.id.btnLoginWx).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tvXy).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees the intent
        // from the click just before it.
        assertEquals(AppConstant.getYHXY(a), sa.getNextStartedActivity().getStringExtra("keyUrl"));
        a.findViewById(R.id.tvZc).performClick();
        assertEquals(AppConstant.getYSZC(a), sa.getNextStartedActivity().getStringExtra("keyUrl"));

        a.findViewById(R.id.btnLoginPhone).performClick();
        ShadowActivity.IntentForResult next = sa.getNextStartedActivityForResult();
        assertEquals(LoginPhoneActivity.class.getName(), next.intent.getComponent().getClassName());
        // Delivering RESULT_OK from the phone screen makes the entry screen finish and pass
        // RESULT_OK on to its own caller.
        sa.receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
    }

    @Test
    public void phoneLoginStoresUserAndReturnsOk() throws Exception {
        List<String> events = new ArrayList<>();
        // The subscription is made before the screen exists, so the update event posted on a
        // successful login is captured; only each event's what is kept.
        RxBus.getInstance().toObservable(MessageEvent.class).subscribe(e -> events.add(e.what));
        LoginPhoneActivity p = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((EditText) p.findViewById(R.id.login_phone_number)).setText("13000000000");
        ((EditText) p.findViewById(R.id.login_password)).setText("123456");
        // This phone number and password pair is accepted, and the returned toast is the success
        // message.
        assertEquals("登录成功！", tap(p.findViewById(R.id.login_by_phone)));
        assertTrue(UserDbHelper.isLogin());
        // The stored user info carries the code expected for this account.
        assertEquals("y44nd3", UserDbHelper.getUserInfo().userCode);
        assertTrue(events.contains(EventUtil.updateUserData));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
    }

    @Test
    public void phoneLoginRefusesEachBadInput() throws Exception {
        LoginPhoneActivity p = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        EditText phone = p.findViewById(R.id.login_phone_number);
        EditText pwd = p.findViewById(R.id.login_password);
        // Each row holds a phone number, a password and the expected toast. A single-space
        // password counts as empty. A 5-digit number fails the format check. A well-formed number
        // with the wrong password fails the login itself.
        String[][] cases = {{"", "123456", "手机号码不能为空"}, {"13000000000", " ", "密码不能为空"},
                {"12345", "123456", "请输入正确的手机号码"}, {"13000000000", "654321", "登录失败，请检查账户或者密码！"}};
        // The same screen is reused for every row; tap() waits out the click guard before each
        // press.
        for (String[] c : cases) {
            phone.setText(c[0]);
            pwd.setText(c[1]);
            assertEquals(c[2], tap(p.findViewById(R.id.login_by_phone)));
        }
        // After every failure, no user is stored and the screen stays open.
        assertFalse(UserDbHelper.isLogin());
        assertFalse(p.isFinishing());
    }
}
