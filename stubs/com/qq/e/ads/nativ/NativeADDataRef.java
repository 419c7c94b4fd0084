// Stands in for the GDT ad SDK's NativeADDataRef (com.qq.e.ads.nativ): one native ad; the stand-in never delivers any.
package com.qq.e.ads.nativ;

public interface NativeADDataRef {
}
