/*
 * Plain holder for one home-screen tool entry.
 */
package com.pelvevik.qnclzs.bean;

/**
 * 首页工具项：标题、图标和点击时区分功能的类型
 */
public class MainUiBean {

    public String title;
    public int icon;
    public int type;

    public MainUiBean(String title, int icon, int type) {
        this.title = title;
        this.icon = icon;
        this.type = type;
    }
}
