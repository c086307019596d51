/*
 * Reads the API base URL from a system property, falls back to a built-in default, and derives
 * each endpoint URL from it.
 */
package com.pelvevik.qnclzs.http;

public class Urls {

    public static final String BASE_URL = System.getProperty("qnclzs.base.url", "https://www.toolhost.example");

    /**
     * Built once when the class initialises, so changing the property afterwards has no effect
     * here.
     */
    public static final String LAUNCH_CONFIG = BASE_URL + "/apis/startMessage";
}
