/*
 * Helpers for reaching QQ. joinQQ checks that the QQ package is installed, then opens a chat link
 * built from the number. openQQGroup opens a group link without checking and reports whether an
 * activity was found. copyQQ puts text on the clipboard.
 */
package com.pelvevik.baselib.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class KfUtils {
    /**
     * Shows a short toast and returns when QQ is not installed. Any exception from starting the
     * activity is only printed.
     */
    public static void joinQQ(Context context, String qqNumber) {
        if (!KfUtils.isQQClientAvailable(context)) {
            ToastUtils.showShortToast("请检查是否安装QQ");
            return;
        }
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only on ActivityNotFoundException. Any other exception reaches the caller.
     */
    public static boolean openQQGroup(Context context, String groupKey) {
        try {
            String url = "mqqwpa://im/chat?chat_type=group&uin=" + groupKey;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Scans every installed package for an exact name match. It is a linear pass over the full
     * list.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the ClipboardManager setText call, which takes plain text.
     */
    public static void copyQQ(Context context, String copyText) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copyText);
    }
}
