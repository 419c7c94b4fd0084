// Stands in for the GDT ad SDK's banner ADSize (com.qq.e.ads.banner).
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
