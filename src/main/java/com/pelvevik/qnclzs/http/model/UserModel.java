/*
 * Holds the current user's profile and credentials. Request reads userCode and accessToken from it
 * to fill every request's default params and its Authorization header.
 */
package com.pelvevik.qnclzs.http.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String userCode;
    public int sex;
    public String mobile;
    public String nickName;
    public String userHeader;
    public String accessToken;
    public String userDesc;
    /**
     * Primitive ints, so missing keys read as 0.
     */
    public int vipType;
    public String vipEndTime;

    /**
     * Prints every field, accessToken and mobile included, with strings quoted, for example
     * UserModel{userCode='a', sex=0, ...}.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "userCode='" + userCode + '\'' +
                ", sex=" + sex +
                ", mobile='" + mobile + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userHeader='" + userHeader + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", userDesc='" + userDesc + '\'' +
                ", vipType=" + vipType +
                ", vipEndTime='" + vipEndTime + '\'' +
                '}';
    }
}
