/*
 * Requests native ads for three ad positions through NativeAD and wraps each returned
 * NativeADDataRef in a TX_NativeBean before handing the results to a callback. The gift-position
 * load appends its beans to the shared nativeADDataRefApplyList, which the overridden getter
 * exposes later. The exit-splash and recommendation loads instead pass a fresh list straight to
 * their callback. Each method only starts its request with loadAD, so results arrive later through
 * the listener rather than as return values.
 */
package api.folderbox

import android.content.Context

import api.bean.API_TX_NativeBean
import api.bean.TX_NativeBean

import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class Gdt_folderbox : API_TX() {
    /**
     * Created by the first non-empty gift load and only appended to afterwards, so beans from
     * earlier loads stay in it alongside new ones.
     */
    var nativeADDataRefApplyList: ArrayList<API_TX_NativeBean>? = null
    /**
     * When no gift load has stored anything yet, a new empty list is returned but not kept, so
     * items added to it are lost.
     */
    override fun getnativeGDTDataRefapplyList(): ArrayList<API_TX_NativeBean> =
        nativeADDataRefApplyList ?: ArrayList<API_TX_NativeBean>()
    override fun loadGiftApplyGDT(context: Context, count: Int, callBack: LoadGDTCallBack) {
        NativeAD(context, APPID, NativePosID_GiftID, object : NativeAD.NativeAdListener {
            override fun onADLoaded(list: MutableList<out NativeADDataRef>?) {
                // A null or empty list stores nothing, yet control still falls through to the
                // success callback below.
                list?.let {
                    if (it.isNotEmpty()) {
                        if (nativeADDataRefApplyList == null) nativeADDataRefApplyList = ArrayList()
                        for (ref in it) {
                            nativeADDataRefApplyList!!.add(TX_NativeBean(ref))
                        }
                    }
                }
                // Success only signals that the shared list may have grown; callers read the beans
                // through getnativeGDTDataRefapplyList.
                callBack.onGDTLoadSuccessed()
            }

            // Both an error and no ad report failure.
            override fun onADError(adData: NativeADDataRef?, error: AdError?) {
                callBack.onGDTLoadFailed()
            }

            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {}
            override fun onNoAD(error: AdError?) { callBack.onGDTLoadFailed() }
        }).loadAD(count)
    }

    override fun loadExitSplashGDT(context: Context, applyNativeADCount: Int, callBack: LoadGDTCallBack) {
        NativeAD(context, APPID, NativePosID_ExitSplashID, object : NativeAD.NativeAdListener {
            override fun onADLoaded(list: MutableList<NativeADDataRef>) {
                // A new list is built on each call, so one exit-splash load never sees beans from
                // another load or from the gift list.
                var listbean = ArrayList<TX_NativeBean>()
                for (ref in list) {
                    listbean.add(TX_NativeBean(ref))
                }
                callBack.onGDTLoadedList(listbean)
            }

            override fun onADError(adData: NativeADDataRef?, error: AdError?) { callBack.onGDTLoadFailed() }
            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {}
            override fun onNoAD(error: AdError?) { callBack.onGDTLoadFailed() }
        }).loadAD(applyNativeADCount)
    }

    override fun loadTuijianGDT(context: Context, tuijianADCount: Int, callBack: NativeGDTCallBack) {
        NativeAD(context, APPID, NativePosID_TuiJian, object : NativeAD.NativeAdListener {
            override fun onADLoaded(list: MutableList<NativeADDataRef>) {
                var listbean = ArrayList<TX_NativeBean>()
                for (ref in list) {
                    listbean.add(TX_NativeBean(ref))
                }
                callBack.onGDTLoaded(listbean)
            }

            override fun onNoAD(error: AdError?) { callBack.onNoGDT() }
            // Status changes are passed on with the raw NativeADDataRef, not the wrapped bean.
            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {callBack.onGDTStatusChanged(nativeADDataRef)}
            override fun onADError(adData: NativeADDataRef?, error: AdError?) {}
        }).loadAD(tuijianADCount)
    }

    companion object {
        // 腾讯广告APPID
        val APPID = "YOUR_GDT_APP_ID"
        // 福利界面广告ID
        val NativePosID_GiftID = "YOUR_GIFT_POS_ID"
        // 退出闪屏界面广告ID
        val NativePosID_ExitSplashID = "YOUR_EXIT_SPLASH_POS_ID"
        // 盒子推荐界面广告ID
        val NativePosID_TuiJian = "YOUR_TUIJIAN_POS_ID"
    }

}
