package com.lzy.okgo.cache;

// Stand-in for OkGo's CacheMode: the replacement keeps no cache, so NO_CACHE is its only mode.

public enum CacheMode {
    NO_CACHE
}
