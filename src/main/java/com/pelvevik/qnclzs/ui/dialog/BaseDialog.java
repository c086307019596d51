/*
 * Two-button dialog built on dlg_base: the constructor finds the title, content and button views
 * once, and the setters fill them in. Both buttons go through setButton, which shows a button only
 * when its text is non-empty.
 */
package com.pelvevik.qnclzs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.pelvevik.qnclzs.R;

/**
 * 通用对话框：标题、内容和左右两个按钮；按钮文字为空时不显示该按钮
 */
public class BaseDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;

    public BaseDialog(Context context) {
        // The style and content layout are fixed here, so subclasses only add behaviour.
        super(context, R.style.MaterialDesignDlg);
        setContentView(R.layout.dlg_base);
        mTvTitle = findViewById(R.id.tv_dlg_title);
        mTvContent = findViewById(R.id.tv_dlg_content);
        mTvLeft = findViewById(R.id.tv_dlg_left);
        mTvRight = findViewById(R.id.tv_dlg_right);
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 内容保留其中的Span，ClickableSpan可点击
     */
    public void setContentText(CharSequence content) {
        mTvContent.setText(content);
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setButton(mTvLeft, text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setButton(mTvRight, text, listener);
    }

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        // Null and "" both hide the button.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        // Visibility is set again because a button hidden by an earlier empty call would otherwise
        // stay hidden.
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        // The listener replaces any earlier one.
        button.setOnClickListener(listener);
    }
}
