/*
 * Declares how template native ads are loaded as ready-made views and how they are torn down. Its
 * callback covers load, render, exposure, click, close and overlay events.
 */
package api.txNativeMould;

import android.content.Context;
import android.view.View;

/**
 * GDT native express (template) ads, implemented by api.txNativeMould.TX_NativeMould.
 */
public abstract class NativeMouldAPI_TX {

    public interface LoadNativeMouldCallBack {
        void onLoaded(View view);

        void onNo(int code, String msg);

        void onRenderSuccess();

        void onRenderFail();

        void onExposure();

        void onClicked();

        void onClosed();

        void onLeftApplication();

        void onOpenOverlay();

        void onCloseOverlay();
    }

    public abstract void loadNativeMould(Context context, int loadCount, String appId, String posId,
                                         LoadNativeMouldCallBack callBack);

    /**
     * Takes no view, so an implementation must keep what loadNativeMould produced in order to
     * release it.
     */
    public abstract void nativeMouldViewDestroy();
}
