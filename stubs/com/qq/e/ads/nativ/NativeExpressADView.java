// Stands in for the GDT ad SDK's NativeExpressADView (com.qq.e.ads.nativ): the view of one express ad; the stand-in never makes one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final AdData boundData;

    public NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    /**
     * Never leads to onRenderSuccess or onRenderFail.
     */
    public void render() {
    }

    public void destroy() {
    }
}
