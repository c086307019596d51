/*
 * Common base for the app's screens: onCreate builds the content from subclass hooks, optionally
 * wrapped in a ToolsActionBar, then runs beforInit and init. It also owns one lazily created,
 * non-cancelable progress dialog that subclasses can show, update and hide. Any dialog still held
 * is dismissed and dropped on every resume and on destroy.
 */
package com.pelvevik.qnclzs.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.loading.ProgressDialog;
import com.pelvevik.qnclzs.ui.widget.ToolsActionBar;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private ProgressDialog mProgressDlg;
    private ToolsActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*沉浸式体验*/
        ImmersionBar.with(this).statusBarDarkFont(true).init();//单独执行改变状态栏的字体颜色
        // The content view is set before beforInit and init run, so both can call findViewById on
        // the subclass layout.
        if (neadActionBar()) {
            actionBar = new ToolsActionBar(this);
            actionBar.addMainView(getLayoutId());
            actionBar.setBackClickListeler(getLeftClick());
            actionBar.setActionTitle(getActionTitle());
            // The defaults pass an empty string and a null listener; subclasses override
            // getRightStr and getRightClick to supply both.
            actionBar.setRightTxtClickListener(getRightStr(),getRightClick());
            setContentView(actionBar);
        } else {
            setContentView(getLayoutId());
        }
        beforInit();
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dialog still held when the screen returns is dismissed and released, so the next
        // showProgressDialog builds a fresh one.
        if (mProgressDlg != null) {
            hideProgressDialog();
            mProgressDlg = null;
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }
    protected String getRightStr() {
        return "";
    }
    protected View.OnClickListener getRightClick() {
        return null;
    }

    protected View.OnClickListener getLeftClick() {
        return view -> finish();
    }

    /**
     * The dialog is created once and then reused. It is shown before its text is set, and neither
     * back nor an outside tap closes it.
     */
    public void showProgressDialog(String title) {
        if (mProgressDlg == null) {
            mProgressDlg = new ProgressDialog(this);
            mProgressDlg.setCancelable(false);
            mProgressDlg.setCanceledOnTouchOutside(false);
        }
        mProgressDlg.show();
        mProgressDlg.setProgress(title);
    }

    public void showProgressDialog(int style, String title) {
        showProgressDialog(title);
        mProgressDlg.setProgressStyle(style);
    }

    public void updateProgressDialog(String title) {
        // Updates are dropped silently when no dialog exists or it is not showing.
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.setProgress(title);
        }
    }

    public void updateProgressDialog(int progress, String title) {
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.setProgress(progress, title);
        }
    }

    public void hideProgressDialog() {
        // Any exception thrown while dismissing is printed and swallowed, so onResume and
        // onDestroy still go on to clear the field.
        try {
            if (mProgressDlg != null && mProgressDlg.isShowing()) {
                mProgressDlg.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (mProgressDlg != null) {
            hideProgressDialog();
            mProgressDlg = null;
        }
        super.onDestroy();
    }

    protected String getNewMp4Name() {
        // The name comes from the current millisecond, e.g. a clock of 1234 gives 1234.mp4. Two
        // calls in the same millisecond return the same name.
        return System.currentTimeMillis() + ".mp4";
    }

    protected String getPicName() {
        return System.currentTimeMillis() + ".png";
    }

    protected abstract void init();

    protected void beforInit() {

    }

    protected String getActionTitle() {
        return "";
    }

    /**
     * 是否存在actionbar 默认没有
     *
     * @return
     */
    protected boolean neadActionBar() {
        return false;
    }

    /**
     * @return Return the layout id.
     */
    protected int getLayoutId() {
        return 0;
    }

}
