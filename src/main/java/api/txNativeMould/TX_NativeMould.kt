/*
 * Loads one native express ad view through the ad SDK and relays its load, render, exposure,
 * click, close and overlay events to a LoadNativeMouldCallBack. loadNativeMould creates the
 * NativeExpressAD with its listener, sets video options and the maximum video duration, then
 * starts the load. The loaded view is kept in nativeExpressView until the next load replaces it or
 * nativeMouldViewDestroy releases it. Views whose pattern type is 2 get mediaListener, which only
 * logs playback stages under TAG.
 */
package api.txNativeMould

import android.content.Context
import android.util.Log
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.pi.AdData
import com.qq.e.comm.util.AdError

class TX_NativeMould : NativeMouldAPI_TX() {
    /**
     * Created anew on every loadNativeMould call; only the most recent request object is
     * referenced.
     */
    private var nativeExpress: NativeExpressAD? = null
    /**
     * The single view currently held; replaced on each load.
     */
    private var nativeExpressView: NativeExpressADView? = null
    private val TAG = NativeMouldAPI_TX::class.java.simpleName
    override fun loadNativeMould(
        context: Context?,
        loadCount: Int,
        appId: String?,
        posId: String?,
        callBack: LoadNativeMouldCallBack?,
    ) {
        nativeExpress = NativeExpressAD(context, ADSize(-1,-2),appId,
            posId, object : NativeExpressAD.NativeExpressADListener {
                override fun onNoAD(adError: AdError?) {
                    callBack?.onNo(adError!!.errorCode, adError.errorMsg)
                }

                override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
                    // The previously held view is released before the new one takes its place.
                    nativeExpressView?.destroy()
                    // Only the first view of the list is used, matching the single ad requested by
                    // loadAD(1).
                    nativeExpressView = list?.get(0)
                    // Only views whose bound data reports pattern type 2 get the logging media
                    // listener; other views render without one.
                    if (nativeExpressView?.boundData?.adPatternType == 2) {
                        nativeExpressView?.setMediaListener(mediaListener)
                    }
                    // render() is requested before onLoaded is called; whether rendering worked is
                    // reported separately through onRenderSuccess or onRenderFail.
                    nativeExpressView?.render()
                    callBack?.onLoaded(nativeExpressView)
                }

                // The remaining listener methods ignore the view argument and call the matching
                // no-argument callback method.
                override fun onRenderFail(p0: NativeExpressADView?) {
                    callBack?.onRenderFail()
                }

                override fun onRenderSuccess(p0: NativeExpressADView?) {
                    callBack?.onRenderSuccess()
                }

                override fun onADExposure(p0: NativeExpressADView?) {
                    callBack?.onExposure()
                }

                override fun onADClicked(p0: NativeExpressADView?) {
                    callBack?.onClicked()
                }

                override fun onADClosed(p0: NativeExpressADView?) {
                    callBack?.onClosed()
                }

                override fun onADLeftApplication(p0: NativeExpressADView?) {
                    callBack?.onLeftApplication()
                }

                override fun onADOpenOverlay(p0: NativeExpressADView?) {
                    callBack?.onOpenOverlay()
                }

                override fun onADCloseOverlay(p0: NativeExpressADView?) {
                    callBack?.onCloseOverlay()
                }

            })
        // Video settings are applied before loadAD below so they are in place for the request.
        nativeExpress?.setVideoOption(VideoOption.Builder()
            .setAutoPlayPolicy(0)
            .setAutoPlayMuted(true).build()) // 本次拉回的视频广告，在用户看来是否为自动播放的
        nativeExpress?.setMaxVideoDuration(30)
        nativeExpress?.loadAD(1)
    }

    /**
     * Releases the currently held view, if any; the field keeps its reference until the next load
     * replaces it.
     */
    override fun nativeMouldViewDestroy() {
        nativeExpressView?.destroy()
    }

    /**
     * Initialized with the instance, before any load callback can run, so it is ready when
     * onADLoaded attaches it. Each method only logs; the init, start, pause and complete stages
     * also log the VideoPlayer property of the view's bound data.
     */
    private val mediaListener: NativeExpressMediaListener =
        object : NativeExpressMediaListener {
            override fun onVideoInit(nativeExpressADView: NativeExpressADView) {
                Log.i(
                    TAG, "onVideoInit: "
                            + nativeExpressADView.boundData.getProperty(
                        AdData.VideoPlayer::class.java
                    )
                        .toString()
                )
            }

            override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {
                Log.i(TAG, "onVideoLoading")
            }

            override fun onVideoReady(nativeExpressADView: NativeExpressADView, l: Long) {
                Log.i(TAG, "onVideoReady")
            }

            override fun onVideoStart(nativeExpressADView: NativeExpressADView) {
                Log.i(
                    TAG, "onVideoStart: "
                            + nativeExpressADView.boundData.getProperty(
                        AdData.VideoPlayer::class.java
                    )
                        .toString()
                )
            }

            override fun onVideoPause(nativeExpressADView: NativeExpressADView) {
                Log.i(
                    TAG, "onVideoPause: "
                            + nativeExpressADView.boundData.getProperty(
                        AdData.VideoPlayer::class.java
                    )
                        .toString()
                )
            }

            override fun onVideoComplete(nativeExpressADView: NativeExpressADView) {
                Log.i(
                    TAG, "onVideoComplete: "
                            + nativeExpressADView.boundData.getProperty(
                        AdData.VideoPlayer::class.java
                    ).toString()
                )
            }

            // Playback errors are only logged; nothing is passed to the callback.
            override fun onVideoError(nativeExpressADView: NativeExpressADView, adError: AdError) {
                Log.i(TAG, "onVideoError")
            }

            override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView) {
                Log.i(TAG, "onVideoPageOpen")
            }

            override fun onVideoPageClose(nativeExpressADView: NativeExpressADView) {
                Log.i(TAG, "onVideoPageClose")
            }
        }
}
