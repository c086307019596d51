/*
 * Login entry screen, started for a result by startLoginActivity. Both login paths require the
 * agreement checkbox to be checked. The WeChat path finishes with RESULT_OK from the
 * UserDbHelper.wxLogin callback, while the phone path waits for LoginPhoneActivity to return
 * RESULT_OK and then passes that result on. The two text links open the user agreement and the
 * privacy policy in WebViewActivity.
 */
package com.pelvevik.qnclzs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.UserDbHelper;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox save_select_2;
    private View llTy;
    private boolean isLoginwithWechat=false;
    /**
     * Callers match this request code in onActivityResult to learn that login finished.
     */
    public static final int REQUEST_LOGIN_CODE =4;
    public static void startLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, REQUEST_LOGIN_CODE);
    }

    @Override
    protected void init() {
        findViewById(R.id.tvXy).setOnClickListener(this);
        findViewById(R.id.tvZc).setOnClickListener(this);
        save_select_2=findViewById(R.id.save_select_2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
       // The flag is set only in login and is never cleared here, so after a WeChat attempt every
       // later resume calls hideProgressDialog.
       if (isLoginwithWechat){
           hideProgressDialog();
       }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvXy:
                WebViewActivity.start(this, "用户协议", AppConstant.getYHXY(this));
                break;
            case R.id.tvZc:
                WebViewActivity.start(this, "隐私政策", AppConstant.getYSZC(this));
                break;
            default:
                break;
        }
    }
    /*
    微信登录
    */
    public void login(View view) {
        if(!save_select_2.isChecked()){
            BaseUtils.showToast(this,"请先阅读并同意用户协议与隐私政策");
            return;
        }
        isLoginwithWechat=true;
        // Whenever wxLogin invokes the callback, it sets RESULT_OK and closes this screen. The
        // flag is raised before the call, so a resume during the login already takes the hide
        // path.
        UserDbHelper.wxLogin(this,() -> {
            setResult(RESULT_OK);
            finish();
        });
    }
    /*
    手机号登录
   */
    public void loginphone(View view) {
        if(!save_select_2.isChecked()){
            BaseUtils.showToast(this,"请先阅读并同意用户协议与隐私政策");
            return;
        }
        LoginPhoneActivity.startLoginPhoneActivity(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Only a successful return from the phone login screen closes this one; a cancel or another
       // request code leaves it open.
       if (requestCode==LoginPhoneActivity.REQUEST_LOGIN_PHONRE_CODE&&resultCode==RESULT_OK){
           setResult(RESULT_OK);
           finish();
       }
    }

    @Override
    protected boolean neadActionBar() {
        return true;
    }

    @Override
    protected String getActionTitle() {
        return "登录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

}
