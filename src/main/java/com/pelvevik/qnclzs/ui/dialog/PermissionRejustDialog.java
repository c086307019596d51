/*
 * Dialog for a denied permission; it adds nothing to BaseDialog except an Activity constructor.
 */
package com.pelvevik.qnclzs.ui.dialog;

import android.app.Activity;

/**
 * 权限被拒绝后提示前往设置的对话框，界面与按钮规则同BaseDialog
 */
public class PermissionRejustDialog extends BaseDialog {

    public PermissionRejustDialog(Activity activity) {
        super(activity);
    }
}
