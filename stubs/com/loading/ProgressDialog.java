// Stand-in (replacement) for the com.loading.ProgressDialog library, which no registry here serves.
package com.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 替代品（stand-in）：原 com.loading.ProgressDialog 库在任何仓库都拿不到，这里是一个能用的小替代，
 * 只有 BaseActivity 用到的成员：转圈或横条进度，加一行文字。
 */
public class ProgressDialog extends Dialog {

    /**
     * 与 android.app.ProgressDialog 相同：0 转圈，1 横条
     */
    private static final int STYLE_HORIZONTAL = 1;

    private ProgressBar mSpinner;
    private ProgressBar mBar;
    private TextView mTvMsg;

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        mSpinner = new ProgressBar(context);
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setMax(100);
        mBar.setVisibility(View.GONE);
        mTvMsg = new TextView(context);
        mTvMsg.setPadding(0, padding / 2, 0, 0);
        layout.addView(mSpinner);
        layout.addView(mBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(mTvMsg);
        setContentView(layout);
    }

    public void setProgress(String msg) {
        mTvMsg.setText(msg);
    }

    public void setProgress(int progress, String msg) {
        mBar.setProgress(progress);
        mTvMsg.setText(msg);
    }

    public void setProgressStyle(int style) {
        boolean horizontal = style == STYLE_HORIZONTAL;
        mBar.setVisibility(horizontal ? View.VISIBLE : View.GONE);
        mSpinner.setVisibility(horizontal ? View.GONE : View.VISIBLE);
    }
}
