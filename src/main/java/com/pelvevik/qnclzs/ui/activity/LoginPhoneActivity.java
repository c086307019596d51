/*
 * Phone-number login screen, started for a result with request code 5. The login button validates
 * the input in a fixed order. When the input matches the one hardcoded phone and password pair, it
 * stores a fixed UserModel through UserDbHelper, broadcasts a user-info refresh and finishes with
 * RESULT_OK. Any other pair only shows a failure toast.
 */
package com.pelvevik.qnclzs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.UserDbHelper;
import com.pelvevik.qnclzs.http.model.UserModel;
import com.pelvevik.qnclzs.utils.EventUtil;
import com.pelvevik.qnclzs.utils.Utils;

public class LoginPhoneActivity extends BaseActivity {
    public static final int REQUEST_LOGIN_PHONRE_CODE=5;
    public static void startLoginPhoneActivity(Activity activity){
        Intent intent=new Intent(activity, LoginPhoneActivity.class);
        activity.startActivityForResult(intent,REQUEST_LOGIN_PHONRE_CODE);
    }
    @Override
    protected boolean neadActionBar() {
        return true;
    }

    @Override
    protected String getActionTitle() {
        return "手机号登录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void init() {
        EditText phoneEdit=findViewById(R.id.login_phone_number);
        EditText passwordEdit=findViewById(R.id.login_password);
        RelativeLayout rl_login_by_phone=findViewById(R.id.login_by_phone);
        rl_login_by_phone.setOnClickListener(v -> {
            // Taps that BaseUtils.isFastClick reports as too fast are ignored before any other
            // check, so a burst of taps gives at most one toast or login.
            if (BaseUtils.isFastClick()) {
                return;
            }
            if(!BaseUtils.isNetworkAvalible(this)){
                BaseUtils.showToast(this,"请确认您的网络！");
                return;
            }
            // Both fields are trimmed, so input made only of spaces counts as empty, and
            // surrounding spaces never affect the match.
            String phone = phoneEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                BaseUtils.showToast(this,"手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                BaseUtils.showToast(this,"密码不能为空");
                return;
            }
            // The format check runs after the empty checks, so an empty number gets its own
            // message rather than the format one.
            if(!Utils.isPhoneNumber(phone)){
                BaseUtils.showToast(this,"请输入正确的手机号码");
                return;
            }
            // The credentials are compared locally. Beyond the earlier availability check, the
            // result does not depend on the network.
            if (phone.equals("13000000000")&&password.equals("123456")){
                //模拟登录成功后，插入到数据库
                UserModel model=new UserModel();
                model.userCode="y44nd3";
                model.sex=2;
                model.mobile= "13000000000";
                //昵称显示测试
                model.nickName="Test";
                model.accessToken="";
                model.userDesc="";
                model.userHeader="https://avatar.example/user/132";
                model.vipType=3;
                //到期时间测试
                model.vipEndTime="2023-8-13 12:00:00";
                //模拟登录成功
                UserDbHelper.putUserInfo(model);
                //通知刷新用户信息
                EventUtil.sendRefreshUserInfoEvent();
                // RESULT_OK lets LoginActivity see this request code succeed and close itself too.
                setResult(RESULT_OK);
                BaseUtils.showToast(this,"登录成功！");
                finish();
            }else {
                BaseUtils.showToast(this,"登录失败，请检查账户或者密码！");
            }
        });
    }
}
