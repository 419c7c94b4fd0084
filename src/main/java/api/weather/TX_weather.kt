/*
 * Requests native ad data via the ad SDK's NativeAD and reports it to a LoadGDTCallBack as
 * TX_NativeBean wrappers; both the no-ad and error events are reported as onGDTLoadFailed.
 */
package api.weather

import android.content.Context
import api.bean.API_TX_NativeBean
import api.bean.TX_NativeBean
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class TX_weather : Weather_API_TX() {
    /**
     * Created on the first non-empty load and never cleared, so each later load appends to it and
     * the success callback receives every entry gathered so far.
     */
    var nativeGDTDataRefApplyList: ArrayList<API_TX_NativeBean>? = null //天气广告
    override fun loadGDT(
        context: Context,
        count: Int,
        appId: String,
        posId: String,
        callBack: LoadGDTCallBack,
    ) {
        //准备天气广告请求
        val nativeAD = NativeAD(context, appId, posId, object : NativeAD.NativeAdListener {
            // Status changes are ignored.
            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {
            }

            override fun onNoAD(adError: AdError?) {
                callBack.onGDTLoadFailed()
            }

            override fun onADLoaded(nativeADDataRefs: List<NativeADDataRef>?) {
                // A null or empty result triggers neither success nor failure.
                if (nativeADDataRefs != null && nativeADDataRefs.isNotEmpty()) {
                    if (nativeGDTDataRefApplyList == null) {
                        nativeGDTDataRefApplyList = ArrayList()
                    }
                    //请求成功后依次加入集合
                    for (ref in nativeADDataRefs) {
                        nativeGDTDataRefApplyList!!.add(TX_NativeBean(ref))
                    }
                    callBack.onGDTLoadSuccessed(nativeGDTDataRefApplyList!!)
                }
            }

            override fun onADError(nativeADDataRef: NativeADDataRef?, adError: AdError?) {
                callBack.onGDTLoadFailed()
            }
        })
        //开始加载
        nativeAD.loadAD(count)
    }
}
