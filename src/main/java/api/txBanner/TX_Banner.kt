/*
 * Creates and starts either a legacy BannerView or a UnifiedBannerView for an app and position,
 * and returns the view for the caller to place in its layout. Each listener forwards ad events to
 * an optional callback and skips the call when that callback is null; the legacy one also logs
 * them. The latest view of each kind is held in a field, so bannerDestroy can release it later.
 */
package api.txBanner

import android.app.Activity
import android.util.Log
import android.view.View

import com.qq.e.ads.banner.ADSize
import com.qq.e.ads.banner.AbstractBannerADListener
import com.qq.e.ads.banner.BannerView
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class TX_Banner:BannerAPI_TX(){

    /**
     * Only the most recent view of each kind is kept, so a second loadBanner call replaces the
     * reference without destroying the earlier view.
     */
    private var banner: BannerView?=null
    private var banner2: UnifiedBannerView?=null

    override fun loadBanner(context: Activity?, appId: String?, posId: String?, refreshTime: Int, callBack: LoadBannerCallBack?): View {
        banner = BannerView(context, ADSize.BANNER, appId, posId)
        banner!!.setRefresh(refreshTime)
        banner!!.setADListener(object : AbstractBannerADListener() {
            override fun onNoAD(error: AdError) {
                Log.e("TX", "BannerNoAD，eCode=" + error.errorCode);
                if(callBack!=null)
                callBack.onNoBanner(error.errorCode.toString(),error.errorMsg)
            }

            override fun onADClicked() {
                super.onADClicked()
                Log.i("TX", "onBannerClicked");
                if(callBack!=null)
                callBack.onBannerClicked()
            }

            override fun onADExposure() {
                super.onADExposure()
                Log.i("TX", "onBannerExposure");
                if(callBack!=null)
                callBack.onBannerExposure()
            }

            override fun onADReceiv() {
                Log.i("TX", "onBannerReceiv");
                if(callBack!=null)
                callBack.onBannerReceiv()
            }
        })
        /* 发起广告请求，收到广告数据后会展示数据   */
        banner!!.loadAD()
        // The view is returned as soon as loadAD has been called; the callback's onBannerReceiv,
        // not this return, signals that an ad arrived.
        return banner as BannerView
    }

    override fun loadBanner2(context: Activity?, appId: String?, posId: String?, refreshTime: Int, callBack: LoadBanner2CallBack?): View {
        banner2 = UnifiedBannerView(context, appId, posId, object : UnifiedBannerADListener {
            override fun onADCloseOverlay() {
                if(callBack!=null) callBack.onBannerCloseOverlay()
            }

            override fun onADExposure() {
                if(callBack!=null) callBack.onBannerExposure()
            }

            override fun onADClosed() {
                if(callBack!=null) callBack.onBannerClosed()
            }

            override fun onADLeftApplication() {
                if(callBack!=null) callBack.onBannerLeftApplication()
            }

            override fun onADOpenOverlay() {
                if(callBack!=null) callBack.onBannerOpenOverlay()
            }

            override fun onNoAD(error: AdError?) {
                // When the error is null, the nullable toString turns the code into the string
                // null, and the message is passed as null.
                if(callBack!=null) callBack.onNoBanner(error?.errorCode.toString(),error?.errorMsg)
            }

            override fun onADReceive() {
                if(callBack!=null) callBack.onBannerReceiv()
            }

            override fun onADClicked() {
                if(callBack!=null) callBack.onBannerClicked()
            }
        })
        banner2!!.setRefresh(refreshTime)
        banner2!!.loadAD()
        return banner2 as UnifiedBannerView
    }

    /**
     * Destroys whichever of the two banner views has been created; the fields are not cleared
     * afterwards, so a later call destroys the same views again.
     */
    override fun bannerDestroy() {
        if (null!= banner)
            banner!!.destroy()
        if (null!= banner2)
            banner2!!.destroy()
    }

}
