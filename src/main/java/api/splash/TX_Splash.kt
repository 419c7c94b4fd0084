/*
 * Fetches a splash ad for the given app and position, shows it in the supplied container, forwards
 * its lifecycle events to a SplashListener and keeps the skip button's countdown text current.
 */
package api.splash

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class TX_Splash:Splash_API_TX(){

    private val SKIP_TEXT = "跳过 %d"

    /**
     * The context must be an Activity or null, or the cast below throws; listener must be non-null
     * by the time any callback fires, because each callback dereferences it with !!.
     */
    override fun SplashTx(context: Context?, view: ViewGroup, skipBtn: TextView,appid:String?,adposid:String,listener: SplashListener?) {
        SplashAD(
            context as Activity?, skipBtn, appid,
            adposid,
            object : SplashADListener {
                override fun onADDismissed() {
                    listener!!.onDismissed()
                }

                override fun onADPresent() {
                    listener!!.onPresent()
                }

                override fun onNoAD(error: AdError?) {
                    Log.e("TX", "NOAD:"+error?.errorMsg);
                    listener!!.onFailed(error?.errorCode.toString(),error?.errorMsg)
                }

                override fun onADExposure() {
                }

                override fun onADClicked() {
                    listener!!.onClick()
                }

                override fun onADTick(millisUntilFinished: Long) {
                    // Rounds the remaining time to whole seconds: 3400 ms gives 3.4f, which rounds
                    // to 3 and shows 跳过 3, while 3600 ms shows 跳过 4.
                    skipBtn.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)))
                }
            }, 5000
        ).fetchAndShowIn(view)
    }

}
