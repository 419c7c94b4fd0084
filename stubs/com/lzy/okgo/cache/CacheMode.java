// Stands in for OkGo's CacheMode (com.lzy.okgo.cache.CacheMode): only NO_CACHE, the one mode this client has.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
