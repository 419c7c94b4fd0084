/*
 * Requests native ad data through the ad SDK's NativeAD and forwards the results to a
 * LoadNativeCallBack, wrapping each returned NativeADDataRef in a TX_NativeBean. Calling
 * loadNative builds a new NativeAD and immediately asks it for count ads; every outcome arrives
 * later through the listener.
 */
package api.txNative

import android.content.Context
import android.util.Log
import api.bean.API_TX_NativeBean
import api.bean.TX_NativeBean
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class TX_Native : NativeAPI_TX() {
    private var nativeAD: NativeAD? = null
    override fun loadNative(
        context: Context,
        count: Int,
        appId: String?,
        posId: String?,
        callBack: LoadNativeCallBack?,
    ) {
        // Built on the application context, and each call replaces the previously stored instance.
        nativeAD = NativeAD(context.applicationContext, appId, posId, object : NativeAD.NativeAdListener {
            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef?) {
                Log.i("TX", "NativeonADStatusChanged")
                nativeADDataRef?.let {
                    callBack?.onNativeStatusChanged(TX_NativeBean(it))
                }
            }

            override fun onADError(nativeADDataRef: NativeADDataRef?, adError: AdError?) {
                Log.e("TX", "NativeonError")
                // With a null adError both parts become null, so the code string passed on is
                // "null".
                callBack?.onNativeError(adError?.errorCode.toString(), adError?.errorMsg)
            }

            override fun onADLoaded(refs: MutableList<NativeADDataRef>?) {
                Log.i("TX", "NativeonLoaded")
                refs?.let {
                    val list = ArrayList<API_TX_NativeBean>()
                    // A null or empty list reaches no callback method at all.
                    if (it.isNotEmpty()) {
                        for (ref in refs) {
                            list.add(TX_NativeBean(ref))
                        }
                        callBack?.onNativeSuccessed(list)
                    }
                }

            }

            override fun onNoAD(adError: AdError?) {
                Log.e("TX", "onNoNativeon")
                callBack?.onNoNative()
            }
        })
        nativeAD?.loadAD(count)

    }
}
