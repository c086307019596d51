/*
 * Runs the launch screen. On first open it shows a consent dialog with tappable links to the user
 * agreement and privacy policy. Agreeing continues the launch and declining closes the screen;
 * later launches skip the dialog. The launch path requests a launch config when online, then
 * either hands control to CsjAdSplashInit with this activity as its callback, or calls next().
 * next() waits on a Timer before comeToMain opens HomeActivity. The flag field shortens that wait
 * after the ad path, and hasFinish stops HomeActivity from being opened twice.
 */
package com.pelvevik.qnclzs.ui.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvevik.ad.CsjAdSplashCallback;
import com.pelvevik.ad.CsjAdSplashInit;
import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.ToolsApp;
import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.helper.FunctionHideHelper;
import com.pelvevik.qnclzs.http.ApiManager;
import com.pelvevik.qnclzs.http.JsonCallback;
import com.pelvevik.qnclzs.http.model.LaunchConfigModel;
import com.pelvevik.qnclzs.ui.dialog.BaseDialog;
import com.pelvevik.qnclzs.utils.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity implements CsjAdSplashCallback {

    private CsjAdSplashInit csjSplashInit;

    private FrameLayout container;
    /**
     * Created in next(); onDestroy cancels it so a pending jump to HomeActivity does not fire
     * after the activity is gone.
     */
    private Timer timer;

    /**
     * Set once comeToMain has started HomeActivity; any later call sees it and returns early.
     */
    private boolean hasFinish = false;
    /**
     * Set to true only when goNext takes the ad path; next() then waits 500 ms instead of 2000 ms.
     */
    private boolean flag = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        // When this activity is not the root of its task, it closes at once instead of running the
        // launch flow again.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // The dialog keeps appearing until the user agrees, because only the agree button clears
        // this stored flag.
        if (AppDbHelper.getIsFirstOpen(SplashActivity.this)) {
            privacyGuidelinesDlg();
        } else {
            initView();
        }

    }

    private void initView() {
        // When offline, both the config request and the ad are skipped; flag is still false, so
        // next() waits 2000 ms.
        if (!BaseUtils.isNetworkAvalible(SplashActivity.this)) {
            next();
            return;
        }
        // The response is not read here; success and failure both continue to goNext, so a failed
        // request never stops the launch.
        ApiManager.launchConfig(new JsonCallback<LaunchConfigModel>() {
            @Override
            public void onFail(String errorMsg) {
                goNext();
            }

            @Override
            public void onSuccess(LaunchConfigModel result) {
                goNext();
            }
        });
    }

    private void goNext() {
        // Ads are gated by FunctionHideHelper; when this returns false, next() runs with flag
        // still false.
        if (FunctionHideHelper.showFunction(FunctionHideHelper.SHOW_AD)) {
            if (AppConstant.isOppo(SplashActivity.this)) {
                // When the AppConstant device check matches, the ad loads only if getNetState
                // returns 2; any other state skips the ad.
                if (BaseUtils.getNetState(SplashActivity.this) == 2) {
                    flag = true;
                    // showView returns this field, so it is assigned before the ad loader is built
                    // and loaded.
                    container = findViewById(R.id.splash_container);
                    csjSplashInit = new CsjAdSplashInit(SplashActivity.this, container, SplashActivity.this);
                    csjSplashInit.load();
                } else {
                    next();
                }
            } else {
                flag = true;
                container = findViewById(R.id.splash_container);
                csjSplashInit = new CsjAdSplashInit(SplashActivity.this, container, SplashActivity.this);
                csjSplashInit.load();
            }
        } else {
            next();
        }
    }

    private void comeToMain() {
        // Returns without doing anything when the activity is already closing or destroyed, or
        // when a previous call already opened HomeActivity.
        if (isFinishing() || isDestroyed() || hasFinish) {
            return;
        }
        UiUtils.startActivity(this, HomeActivity.class);
        finish();
        hasFinish = true;

    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the splash is showing.
        return;
    }

    /**
     * 个人信息保护指引
     */
    private void privacyGuidelinesDlg() {
        // Builds the consent text with two coloured, tappable link ranges, then shows it with
        // agree and decline buttons.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitleText("个人隐私保护指引");
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append(String.format("欢迎使用%1$s！", getString(R.string.app_name)));
        content.append("请充分阅读并理解");
        // Offsets are taken just before and after each append, so each span covers only the
        // bracketed title; 《服务协议》 is 6 characters, so indexEnd equals indexStart + 6.
        int indexStart = content.length();
        content.append("《服务协议》");
        int indexEnd = content.length();
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each link needs a network connection, shows a toast when offline, and ignores
                // rapid repeat taps through isFastClick.
                if (!BaseUtils.isNetworkAvalible(SplashActivity.this)) {
                    BaseUtils.showToast(SplashActivity.this, "请检查您的网络状态！");
                    return;
                }
                if (!BaseUtils.isFastClick()) {
                    WebViewActivity.start(SplashActivity.this, "用户协议", AppConstant.getYHXY(SplashActivity.this));
                }
            }
        }, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later at the span edge, such as 和, outside
        // the link and its colour.
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), indexStart, indexEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.append("和");
        int indexStart1 = content.length();
        content.append("《隐私政策》");
        int indexEnd1 = content.length();
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!BaseUtils.isNetworkAvalible(SplashActivity.this)) {
                    BaseUtils.showToast(SplashActivity.this, "请检查您的网络状态！");
                    return;
                }
                if (!BaseUtils.isFastClick()) {
                    WebViewActivity.start(SplashActivity.this, "隐私政策", AppConstant.getYSZC(SplashActivity.this));
                }
            }
        }, indexStart1, indexEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), indexStart1, indexEnd1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append("。\n1.为标识绑定成为我们的用户，我们会申请手机设备权限，用于获取MAC地址，IMEI，设备序列号，Android ID，已安装APP信息等信息；");
        content.append("\n2.我们会根据您使用服务的具体功能的需要，在应用运行时收集您的电话号码，位置等必要的信息，您有权拒绝提供，但可能导致您无法使用相关功能；");
        content.append("\n3.为实现水平测量，指南针等功能，我们会请求存储权限和相机权限，获取外置存储信息SD卡数据，并调用设备的压力，陀螺仪等传感器，以实现测量功能；");
        content.append("\n4.在您复制应用内文字信息时，需要本地访问您的剪切板；");
        content.append("\n5.您可仔细阅读用户服务协议和隐私政策，以便了解我们搜集使用存储信息的情况，以及对信息的保护措施；");
        content.append("\n6.我们尊重你的选择权，您可访问、更正删除您的个人信息并管理您的授权，我们也将为您提供注销渠道。");

        dialog.setContentText(content);
        dialog.setLeftButton("同意", view -> {
            // The stored flag is cleared first so the next launch skips this dialog; then the
            // launch flow continues and app-level info is initialised.
            AppDbHelper.setIsFirstOpen(SplashActivity.this, false);
            initView();
            ToolsApp.getInstance().initInfo();
            dialog.dismiss();
        });
        dialog.setRightButton("不同意", view -> {
            // Declining closes the dialog and the splash without loading anything.
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    @Override
    public ViewGroup showView() {
        // Stays null until goNext takes the ad path.
        return container;
    }

    @Override
    public void next() {
        // The delay depends on flag: 500 ms after the ad path, 2000 ms otherwise.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                comeToMain();
            }
        }, flag ? 500 : 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
    }
}
