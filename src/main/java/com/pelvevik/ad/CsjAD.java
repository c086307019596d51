/*
 * Holds the app id and the code ids that the banner, splash and full-screen loaders pass to the ad
 * SDK.
 */
package com.pelvevik.ad;

public class CsjAD {
    public static final String APPID = "YOUR_CSJ_APP_ID";
    public static final String BANNERPID ="YOUR_BANNER_CODE_ID" ;
    public static final String SPLAID ="YOUR_SPLASH_CODE_ID" ;
    public static final String SCREENID ="YOUR_FULLSCREEN_CODE_ID" ;
}
