/*
 * Names the user-info refresh event and posts it as an RxBus refresh event under that name.
 */
package com.pelvevik.qnclzs.utils;

import com.pelvevik.baselib.event.RxBus;

/**
 * RxBus 事件名称集中管理工具类
 */
public class EventUtil {

    /**
     * 刷新个人信息
     */
    public static final String  updateUserData="updateUserData";

    public static void sendRefreshUserInfoEvent(){
        RxBus.getInstance().postRefresh(EventUtil.updateUserData);
    }

}
