package com.lzy.okgo.model;

// Stand-in for OkGo's HttpHeaders: the request headers, in the order they were put.

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
