// Stands in for OkGo's CacheMode (com.lzy.okgo.cache.b): only NO_CACHE, the one mode this client has.
package com.lzy.okgo.cache;

public enum b {
    NO_CACHE
}
