/*
 * Keeps one GDT native ad data reference, fixed at construction, behind the shared bean type.
 */
package api.bean;

import com.qq.e.ads.nativ.NativeADDataRef;

/**
 * A GDT native ad.
 */
public class TX_NativeBean extends API_TX_NativeBean {

    private final NativeADDataRef ref;

    public TX_NativeBean(NativeADDataRef ref) {
        this.ref = ref;
    }
}
