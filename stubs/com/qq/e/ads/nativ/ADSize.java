// Stands in for the GDT ad SDK's native ADSize (com.qq.e.ads.nativ): width and height of an express ad (unused here).
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
