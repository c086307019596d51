/*
 * Persists the signed-in user as a serialized UserModel through SpHelper; a non-empty userCode is
 * what counts as logged in. getUserInfo never returns null: when nothing readable is stored, it
 * saves and returns a new UserModel. wxLogin first checks that the app with package com.tencent.mm
 * is installed and that the network is available. It then shows a progress dialog and starts the
 * third-party login. On success it saves a UserModel built from the auth data, sends a refresh
 * event and calls the callback. Error and cancel only hide the dialog and toast.
 */
package com.pelvevik.qnclzs.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.baselib.utils.WxLoginUtils;
import com.pelvevik.baselib.wxlogin.AuthModel;
import com.pelvevik.baselib.wxlogin.LoginCallback;
import com.pelvevik.baselib.wxlogin.util.SHARE_MEDIA;
import com.pelvevik.baselib.wxlogin.util.UMAuthListener;
import com.pelvevik.qnclzs.http.model.UserModel;
import com.pelvevik.qnclzs.ui.activity.BaseActivity;
import com.pelvevik.qnclzs.ui.activity.LoginActivity;
import com.pelvevik.qnclzs.utils.EventUtil;
import com.pelvevik.qnclzs.utils.Utils;

import java.util.Map;

public class UserDbHelper {

    private static final String FILE_USER_INFO = "fileUserInfo";
    private static final String KEY_USER_INFO = "keyUserInfo";

    public static void putUserInfo(UserModel info) {
        SpHelper.saveObject(info, FILE_USER_INFO, KEY_USER_INFO);
    }

    /**
     * Overwrites the record with a newly constructed UserModel instead of removing the key.
     */
    public static void clearUserInfo() {
        if (isLogin()) {
            UserModel model = new UserModel();
            putUserInfo(model);
        }
    }

    public static UserModel getUserInfo() {
        Object object = SpHelper.getObject(FILE_USER_INFO, KEY_USER_INFO);
        // Null covers both a missing key and a failed read; saving the new model means later reads
        // find a record.
        if (object == null) {
            UserModel userModel = new UserModel();
            putUserInfo(userModel);
            return userModel;
        } else {
            return (UserModel) object;
        }
    }

    public static boolean isLogin() {
        // Relies on getUserInfo never returning null, and may write a new record as a side effect.
        return !TextUtils.isEmpty(getUserInfo().userCode);
    }

    public static void login(Activity activity){
        LoginActivity.startLoginActivity(activity);
    }

    public static void wxLogin(BaseActivity activity, final LoginCallback callback){
        if(!Utils.isTargetAppAvailable(activity, "com.tencent.mm")){
            BaseUtils.showToast(activity,"请先安装微信客户端");
            return;
        }
        if(!BaseUtils.isNetworkAvalible(activity)){
            BaseUtils.showToast(activity,"请确认您的网络！");
            return;
        }
        // Each of the three listener paths hides this dialog again.
        activity.showProgressDialog("正在登录...");
        WxLoginUtils.loginWx(activity, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
                AuthModel authModel = new AuthModel(data);
                UserModel model = new UserModel();
                // Prefers unionId and falls back to openId only when unionId is null or empty.
                model.userCode = TextUtils.isEmpty(authModel.unionId) ? authModel.openId : authModel.unionId;
                // gender must be a decimal integer string; otherwise parseInt throws
                // NumberFormatException here, before anything is saved.
                model.sex = Integer.parseInt(authModel.gender);
                model.mobile = "";
                model.nickName = authModel.name;
                model.accessToken = authModel.accessToken;
                model.userDesc = "";
                model.userHeader = authModel.iconurl;
                // Saved before the event is sent, so listeners that call getUserInfo see the new
                // user.
                putUserInfo(model);
                //通知刷新用户信息
                EventUtil.sendRefreshUserInfoEvent();
                activity.hideProgressDialog();
                BaseUtils.showToast(activity, "登录成功！");
                // Only the success path invokes the callback; error and cancel do not.
                callback.loginSuccess();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                activity.hideProgressDialog();
                BaseUtils.showToast(activity, "微信登录失败，请稍后重试");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                activity.hideProgressDialog();
                BaseUtils.showToast(activity, "已取消微信登录");
            }
        });
    }
}
