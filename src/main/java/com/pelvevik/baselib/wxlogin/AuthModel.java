/*
 * Copies a string map of login data into public fields, one key per field, with fallbacks for two
 * missing keys.
 */
package com.pelvevik.baselib.wxlogin;

import java.util.Map;

public class AuthModel {
    public String accessToken;
    public String expires_in;
    public String openId;
    public String refreshToken;
    public String unionId;
    public String name;
    public String iconurl;

    public String city;
    public String province;
    public String country;
    public String language;
    public String gender;

    public AuthModel(Map<String, String> map) {
        this.unionId = map.get("unionid");
        this.openId = map.get("openid");
        this.name = map.get("name");
        this.accessToken = map.get("accessToken");
        // When the map has no refreshToken key the access token is reused; a key that is present
        // but maps to null still yields null.
        this.refreshToken = map.containsKey("refreshToken") ? map.get("refreshToken") : accessToken;
        this.iconurl = map.get("iconurl");
        this.expires_in = map.get("expires_in");
        this.city = map.get("city");
        this.province = map.get("province");
        this.country = map.get("country");
        // Falls back to zh_CN only when the key is absent.
        this.language = map.containsKey("language") ? map.get("language") : "zh_CN";
        this.gender = map.get("gender");
    }
}
