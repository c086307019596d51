package com.pelvevik.baselib.utils;

import android.widget.Toast;

public class ToastUtils {

    /**
     * 短时提示，使用 BaseUtils 保存的 Application Context，须先调用 BaseUtils.init
     */
    public static void showShortToast(String text) {
        Toast.makeText(BaseUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
