/*
 * Declares two banner load calls that return the banner view for the caller to place, plus a
 * destroy call. loadBanner2 takes a callback that also hears overlay, close and leave-app events.
 */
package api.txBanner;

import android.app.Activity;
import android.view.View;

/**
 * GDT banner ads, implemented by api.txBanner.TX_Banner.
 */
public abstract class BannerAPI_TX {

    public interface LoadBannerCallBack {
        void onNoBanner(String code, String msg);

        void onBannerClicked();

        void onBannerExposure();

        void onBannerReceiv();
    }

    /**
     * Extends the basic callback, so a callback of this type takes all eight events.
     */
    public interface LoadBanner2CallBack extends LoadBannerCallBack {
        void onBannerCloseOverlay();

        void onBannerClosed();

        void onBannerLeftApplication();

        void onBannerOpenOverlay();
    }

    public abstract View loadBanner(Activity context, String appId, String posId, int refreshTime,
                                    LoadBannerCallBack callBack);

    public abstract View loadBanner2(Activity context, String appId, String posId, int refreshTime,
                                     LoadBanner2CallBack callBack);

    public abstract void bannerDestroy();
}
