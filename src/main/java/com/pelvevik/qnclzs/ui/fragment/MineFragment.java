/*
 * Builds the "mine" tab, with a user header (avatar, title, login button) and a column of setting
 * rows. All their clicks go through one onClick that switches on view id. Each setting row is a
 * LinearLayout holding a name and an optional subtitle, and initSettingItem fills it and registers
 * this fragment as its listener. init leaves the header in its default look, hiding the id text,
 * the 注销 row with its divider and the login button. Logging out goes through a confirmation dialog
 * that clears stored user data, removes the WEIXIN authorization and sends a refresh event.
 */
package com.pelvevik.qnclzs.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.baselib.wxlogin.UMShareAPI;
import com.pelvevik.baselib.wxlogin.util.SHARE_MEDIA;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.UserDbHelper;
import com.pelvevik.qnclzs.ui.activity.AboutActivity;
import com.pelvevik.qnclzs.ui.activity.LoginActivity;
import com.pelvevik.qnclzs.ui.activity.WebViewActivity;
import com.pelvevik.qnclzs.ui.dialog.BaseDialog;
import com.pelvevik.qnclzs.utils.EventUtil;
import com.pelvevik.qnclzs.utils.UiUtils;

import rx.Subscription;

/**
 * 我的Fragment
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {


    private ImageView mUserHeadView;

    private TextView mUserTitleView;
    private TextView mBtnLoginOut;

    /**
     * Each setting row is a layout that contains tv_set_name and tv_sub views.
     */
    private LinearLayout set_kf, set_yszc, set_yhxy, set_about;
    private LinearLayout set_zx;
    private TextView user_id;
    private RelativeLayout rl_user;
    private View line_zx;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void init() {

        set_kf = findViewById(R.id.set_kf);
        set_yszc = findViewById(R.id.set_yszc);
        set_yhxy = findViewById(R.id.set_yhxy);
        set_about = findViewById(R.id.set_about);
        set_zx = findViewById(R.id.set_zx);
        line_zx = findViewById(R.id.line_zx);
        // Only the customer-service row gets a subtitle, and it is the same string that onClick
        // copies to the clipboard.
        initSettingItem(set_kf, "联系客服", "1000000001");
        initSettingItem(set_yszc, "隐私政策", null);
        initSettingItem(set_yhxy, "用户协议", null);
        initSettingItem(set_zx, "注销", null);
        initSettingItem(set_about, "关于我们", null);

        mUserHeadView = findViewById(R.id.user_head);
        mUserTitleView = findViewById(R.id.user_name);
        user_id = findViewById(R.id.user_id);
        rl_user = findViewById(R.id.rl_user);
        mBtnLoginOut = findViewById(R.id.login_out);

        mBtnLoginOut.setOnClickListener(this);
        rl_user.setOnClickListener(this);

        // This must run after every header view above is bound, since it uses each of them.
        adjust2LoginStatus();
    }

    private Subscription mSubscription;

    private void adjust2LoginStatus() {
        mBtnLoginOut.setVisibility(View.GONE);
        mUserTitleView.setText(getResources().getText(R.string.app_name2));
        user_id.setVisibility(View.GONE);
        set_zx.setVisibility(View.GONE);
        line_zx.setVisibility(View.GONE);
        mUserHeadView.setImageResource(R.mipmap.ic_default_head);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped here, before any dialog or activity can open twice.
        if (BaseUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.set_yszc:
                //隐私政策
                WebViewActivity.start(requireActivity(), "隐私政策", AppConstant.getYSZC(requireActivity()));
                break;
            case R.id.set_yhxy:
                //用户协议
                WebViewActivity.start(requireActivity(), "用户协议", AppConstant.getYHXY(requireActivity()));
                break;
            case R.id.login_out:
                //登录
                if (!UserDbHelper.isLogin()) {
                    startActivity(new Intent(requireActivity(), LoginActivity.class));
                } else {
                    //退出登录
                    showLoginOutDlg();
                }
                break;
            case R.id.set_kf:
                // When AppConstant.isYYb is true, the tap does nothing. The return leaves onClick
                // entirely rather than just the switch.
                if (AppConstant.isYYb(requireActivity())) {
                    return;
                }
                //联系客服
                ClipboardManager cmb = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // This replaces the clipboard content with the same text shown as the row's
                // subtitle.
                cmb.setText("1000000001");
                BaseUtils.showToast(requireActivity(), "复制成功！");
                break;
            case R.id.set_about:
                //关于我们
                UiUtils.startActivity(requireActivity(), AboutActivity.class);
                break;
        }
    }

    private void initSettingItem(LinearLayout item, String title, String subTitle) {
        TextView tvSetName = item.findViewById(R.id.tv_set_name);
        TextView tvSub = item.findViewById(R.id.tv_sub);
        tvSetName.setText(title);
        // A null or empty subtitle hides tv_sub. Otherwise it is set VISIBLE explicitly, so the
        // result does not depend on the layout's default.
        if (TextUtils.isEmpty(subTitle)) {
            tvSub.setVisibility(View.GONE);
        } else {
            tvSub.setVisibility(View.VISIBLE);
            tvSub.setText(subTitle);
        }
        item.setOnClickListener(this);
    }

    /**
     * 退出登录弹框
     */
    private void showLoginOutDlg() {
        // Both button listeners capture this dialog so each can dismiss it.
        BaseDialog dialog = new BaseDialog(requireActivity());
        dialog.setTitleText("提示");
        dialog.setContentText("是否确定退出登录？");
        dialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. Then local user data is cleared, the WEIXIN
                // authorization is deleted through UMShareAPI with no listener, and a refresh
                // event lets subscribers reload user info.
                dialog.dismiss();
                UserDbHelper.clearUserInfo();
                UMShareAPI.get(requireActivity()).deleteOauth(requireActivity(), SHARE_MEDIA.WEIXIN, null);
                EventUtil.sendRefreshUserInfoEvent();
                BaseUtils.showToast(requireActivity(), "退出登录成功！");
            }
        });
        dialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing on destroy keeps a pending subscription from calling back into a destroyed
        // fragment.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
