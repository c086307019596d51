/*
 * Reports whether a code appears in the stored launch config's hide list. With no config, or a
 * null or empty list, every code gives false, so SHOW_AD (4) matches only when listed.
 */
package com.pelvevik.qnclzs.helper;

import com.pelvevik.qnclzs.http.model.LaunchConfigModel;

public class FunctionHideHelper {
    public static final int SHOW_AD = 4;

    public static boolean showFunction(int code){
        LaunchConfigModel info = AppDbHelper.getStratInfo();
        if(info==null || info.getHideInfo() == null || info.getHideInfo().isEmpty())
            return false;
        for (int item: info.getHideInfo()){
            if(code == item)
                return true;
        }
        return false;
    }
}
