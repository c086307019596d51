/*
 * Registry of per-platform app credentials in an EnumMap keyed by SHARE_MEDIA; setWeixin fills the
 * WEIXIN entry and getPlatform reads it.
 */
package com.pelvevik.baselib.wxlogin.util;

import java.util.EnumMap;
import java.util.Map;

/**
 * 各平台的appId与appSecret
 */
public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> configs = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        // Each call stores a new Platform object, replacing the earlier one.
        configs.put(SHARE_MEDIA.WEIXIN, new Platform(appId, appSecret));
    }

    /**
     * 未配置的平台返回null
     */
    public static Platform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }

    /**
     * Immutable pair of appId and appSecret.
     */
    public static class Platform {
        public final String appId;
        public final String appSecret;

        Platform(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }
}
