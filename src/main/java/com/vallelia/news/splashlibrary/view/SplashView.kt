/*
 * Builds a splash screen from a layout, attaches itself to a SplashPresenter, and runs a countdown
 * on the skip label with a Handler. startSplash adds the view to the builder's container, starts
 * the presenter and posts the countdown. The presenter then calls back through the contract
 * methods to show an ad SDK, a Glide image, click behaviour or an error. Every exit goes through
 * nextSplash, which stops the countdown, maps a status string to one builder callback and tears
 * everything down. The shared fields skipTime, isSkip and status decide which callback the
 * countdown or an SDK listener produces.
 */
package com.vallelia.news.splashlibrary.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import api.download.API_DownloadMgr
import api.splash.Splash_API_BD
import api.splash.Splash_API_TT
import api.splash.Splash_API_TX
import api.global.WebViewAPI as API_WebView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenvivel.umlibrary.AnalyticsUtils
import com.zenvivel.utils.AppUtils
import com.zenvivel.utils.NetworkUtils
import com.vallelia.news.splashlibrary.R
import com.vallelia.news.splashlibrary.contract.SplashContract
import com.vallelia.news.splashlibrary.presenter.SplashPresenter
import com.vallelia.news.splashlibrary.util.SplashConfig

import java.io.File
import java.util.HashMap

class SplashView(private val splashBuilder: SplashViewBuilder) : SplashContract.SplashView {

    private var presenter: SplashPresenter? = null
    /**
     * Kept so detachView can clear the Glide request that loads into ggImg.
     */
    private var glideTarget: Target<Drawable>? = null

    /**
     * Tick length of the countdown runnable, in milliseconds.
     */
    private val intervalMillis = 1000
    /**
     * Seconds left on the countdown. The SDK failure handlers read it to choose between presenter
     * destroy and an immediate exit.
     */
    private var skipTime: Int = 6
    /**
     * Set by the skip button or the TOUTIAO skip callback, so that a later dismissal or time-over
     * does not also report success.
     */
    private var isSkip: Boolean = false

    private var mLayoutInflater: LayoutInflater? = null
    private var splashView: View? = null
    private var ggImg: ImageView? = null
    private var idoImg: ImageView? = null
    private var bottomLayout: LinearLayout? = null
    private var logo: ImageView? = null
    private var btn: TextView? = null
    private var appName: TextView? = null
    private var appIcon: ImageView? = null
    private var otherLayout: ViewGroup? = null

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the countdown and
     * the delayed click runnables all run there.
     */
    private val mHandler = Handler()

    /**
     * Status passed to nextSplash when the countdown reaches zero. The code here only ever sets it
     * to "SplashSuccess", so a countdown that runs out reports onAdFinish.
     */
    private var status: String = "SplashSuccess"

    /**
     * Runs before the runnable property below it is initialized, so initViews and anything it
     * calls must not touch runnable.
     */
    init {
        initViews()
    }

    override fun getContext(): Context {
        // Throws if the builder's context is null, because of the !! operator.
        return splashBuilder.context!!.applicationContext
    }

    private fun setSkipTime(i: Int) {
        // Stores the remaining seconds and writes them into the skip label's text.
        skipTime = i
        btn!!.text = String.format("跳过 %d", i)
    }

    private fun initViews() {
        if (presenter == null) presenter = SplashPresenter()
        mLayoutInflater = LayoutInflater.from(splashBuilder.context)
        // Inflated with a null parent, so the root's layout params are not applied until
        // startSplash adds it to the container.
        splashView = mLayoutInflater!!.inflate(R.layout.splash_layout, null)
        appIcon = splashView!!.findViewById<ImageView>(R.id.bottom_appIcon)
        appIcon!!.setImageBitmap(AppUtils.getAppIcon(getContext(), getContext().packageName))
        ggImg = splashView!!.findViewById<ImageView>(R.id.GGImg)
        idoImg = splashView!!.findViewById<ImageView>(R.id.idoImg)
        logo = splashView!!.findViewById<ImageView>(R.id.bottom_logo)
        appName = splashView!!.findViewById<TextView>(R.id.bottom_appName)
        btn = splashView!!.findViewById<TextView>(R.id.skipText)
        bottomLayout = splashView!!.findViewById<LinearLayout>(R.id.bottomLayout)
        otherLayout = splashView!!.findViewById<ViewGroup>(R.id.otherLayout)
        // Wires the skip button before any ad or image can appear.
        initBtnListeners()

        // Auto-close mode shows the app name in place of idoImg. Otherwise idoImg and the logo are
        // shown.
        if (splashBuilder.isAutoClose) {
            idoImg!!.visibility = View.GONE
            appName!!.text = AppUtils.getAppName(getContext())
            appName!!.visibility = View.VISIBLE
        } else {
            idoImg!!.visibility = View.VISIBLE
            logo!!.visibility = View.VISIBLE
        }
        // Attached only after every view is found, so presenter callbacks can use the views right
        // away.
        presenter?.attachView(this)
    }

    private fun initBtnListeners() {
        btn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isSkip = true
                AnalyticsUtils.onEvent(getContext(), "flash_skip")
                // "SplashSkip" maps to the builder's onAdSkip in nextSplash.
                nextSplash("SplashSkip")
            }
        })
    }

    /**
     * Maps the status to a callback: "SplashSuccess" and "SplashFail" both fire onAdFinish,
     * "SplashClick" fires onAdClick and "SplashSkip" fires onAdSkip. Any other name fires nothing
     * but still detaches.
     */
    private fun nextSplash(name: String) {
        // Stops the countdown first so that a pending tick cannot fire a second exit after this
        // one.
        mHandler.removeCallbacks(runnable)
        when (name) {
            "SplashSuccess" -> splashBuilder.callback.onAdFinish()
            "SplashClick" -> splashBuilder.callback.onAdClick()
            "SplashSkip" -> splashBuilder.callback.onAdSkip()
            "SplashFail" -> splashBuilder.callback.onAdFinish()
        }
        // Tears down even when the name matched no callback.
        detachView()
    }

    private fun detachView() {
        try {
            presenter?.stop()
            // Drops every pending message, including the 500 ms click runnables posted by the SDK
            // listeners. An exit that happens inside that window therefore cancels the click
            // report.
            mHandler.removeCallbacksAndMessages(null)
            if (glideTarget != null) {
                Glide.with(getContext()).clear(glideTarget)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val stackTraceElement = e.getStackTrace()[0]
            val simpleMap = HashMap<String, String>()
            simpleMap.put("detachError", "File=" + stackTraceElement.fileName + "-Line=" + stackTraceElement.getLineNumber() + "-Method=" + stackTraceElement.getMethodName())
            AnalyticsUtils.onEventWithMap(getContext(), "flash_failed", simpleMap)
        }

    }

    private fun hideBottomLayout() {
        // Hides the bottom bar only when the builder has skipping enabled. Otherwise the bar stays
        // over the ad.
        if (splashBuilder.isSkipEnabled) bottomLayout!!.visibility = View.GONE
    }

    fun startSplash() {
        // With no network the view is never added and the presenter never starts. The exit goes
        // through "SplashFail", which calls onAdFinish.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            val splashContainer = splashBuilder.container
            splashContainer.addView(splashView)
            presenter!!.start()
            // Runs the first tick on the next loop pass. Starting from 6, the label shows 5 at
            // once, then 4 to 0 one second apart, and the tick after 0 exits, about 6 seconds
            // after start.
            mHandler.post(runnable)
        } else {
            AnalyticsUtils.onEvent(getContext(), "no_internet")
            Log.e("DOSPLASH", "No NetWork")
            nextSplash("SplashFail")
        }
    }

    override fun showMessage(flag: String) {
        // Set when a GDT or Baidu ad is clicked so that its dismissal is not reported as a success
        var isClick = false
        // An unknown flag does nothing here, so the countdown keeps running and exits with status
        // when it reaches zero.
        when (flag) {
            "TOUTIAO" -> {
                val api = Splash_API_TT.getInstance()
                if (api != null) {
                    // Local to this branch and captured by the listener, so onTimeOver can tell a
                    // click apart from a normal end.
                    var isToutiaoClick = false
                    api.LoadSplash(splashBuilder.context, splashBuilder.buttonText, splashBuilder.bgColor, SplashConfig.isDebug, object : Splash_API_TT.SplashListener {
                        override fun onLoaged(view: View?) {
                            AnalyticsUtils.onEvent(getContext(), "jrtt_pullsucceed")
                            // Once the SDK view is loaded the countdown stops, and from then on
                            // only the SDK callbacks can end the splash.
                            mHandler.removeCallbacks(runnable)
                            hideBottomLayout()
                            otherLayout!!.removeAllViews()
                            otherLayout!!.addView(view)
                        }

                        override fun onShow(view: View?, type: Int) {
                            AnalyticsUtils.onEvent(getContext(), "jrtt_show")
                        }

                        override fun onError(code: Int, message: String?) {
                            Log.e("DOSPLASH", "JRTTError:" + code + " " + message)
                            val map = HashMap<String, String>()
                            map.put("error", code.toString() + ":" + message)
                            AnalyticsUtils.onEventWithMap(getContext(), "jrtt_pullfaild", map)
                            // With at least 2 seconds left, for example skipTime 3, the
                            // presenter's destroy is called and the countdown is left running.
                            // With skipTime 1 the splash exits at once through showError and
                            // onAdFinish.
                            if (skipTime >= 2) {
                                presenter?.destroy()
                            } else {
                                showError("JRTTFail Time is less than 2 seconds")
                            }
                        }

                        override fun onTimeout() {
                            Log.e("DOSPLASH", "JRTTnTimeout")
                            AnalyticsUtils.onEvent(getContext(), "jrtt_timeout")
                            // A timeout exits as "SplashFail", which also reports onAdFinish.
                            nextSplash("SplashFail")
                        }

                        override fun onClicked(view: View?, type: Int) {
                            AnalyticsUtils.onEvent(getContext(), "jrtt_click")
                            isToutiaoClick = true
                            // The click is reported 500 ms later. Any exit in between clears this
                            // runnable through detachView.
                            mHandler.postDelayed(object : Runnable {
                                override fun run() {
                                    nextSplash("SplashClick")
                                }
                            }, 500)
                        }

                        override fun onSkip() {
                            AnalyticsUtils.onEvent(getContext(), "jrtt_skip")
                            isSkip = true
                            nextSplash("SplashSkip")
                        }

                        override fun onTimeOver() {
                            // Reports success only when the user neither clicked nor skipped,
                            // because those paths already called nextSplash.
                            if (!isToutiaoClick && !isSkip) {
                                nextSplash("SplashSuccess")
                            }
                        }

                    })
                } else {
                    Log.e("DOSPLASH", "No JRTT SDK")
                    showError("No JRTT SDK")
                }
            }
            "GDT", "FIRST_GDT" -> {
                val splashApiTx = Splash_API_TX.getInstance()
                if (splashApiTx != null) {
                    // The SDK gets the container and the skip label, so it renders into
                    // otherLayout and can use btn.
                    splashApiTx.SplashTx(splashBuilder.context, otherLayout, btn, splashBuilder.adTitle, splashBuilder.adDesc, object : Splash_API_TX.SplashListener {
                        override fun onPresent() {
                            AnalyticsUtils.onEvent(getContext(), "gdt_pullsucceed")
                            mHandler.removeCallbacks(runnable)
                            // The skip label is shown only once the GDT ad is present.
                            btn!!.visibility = View.VISIBLE
                            hideBottomLayout()
                        }

                        override fun onDismissed() {
                            AnalyticsUtils.onEvent(getContext(), "gdt_show")
                            // isClick is shared with the BAIDU branch, but only one branch runs
                            // per call.
                            if (!isClick && !isSkip) {
                                nextSplash("SplashSuccess")
                            }
                        }

                        override fun onFailed(code: String, msg: String) {
                            Log.e("DOSPLASH", "GDTFail:" + code + ":" + msg)
                            val map = HashMap<String, String>()
                            map.put("error", code + ":" + msg)
                            AnalyticsUtils.onEventWithMap(getContext(), "gdt_pullfailed", map)
                            // Same 2-second rule as the TOUTIAO error handler.
                            if (skipTime >= 2) {
                                presenter?.destroy()
                            } else {
                                showError("GdtFail Time is less than 2 seconds")
                            }
                        }

                        override fun onClick() {
                            isClick = true
                            AnalyticsUtils.onEvent(getContext(), "gdt_click")
                            mHandler.postDelayed(object : Runnable {
                                override fun run() {
                                    Log.e("DOSPLASH", "onClick")
                                    nextSplash("SplashClick")
                                }
                            }, 500)
                        }
                    })
                } else {
                    showError("No GDT SDK")
                }
            }
            "BAIDU" -> {
                val splashApiBD = Splash_API_BD.getInstance()
                if (splashApiBD != null) {
                    // Unlike GDT, the BAIDU SDK is not given the skip label.
                    splashApiBD.LoadSplash(splashBuilder.context, otherLayout, splashBuilder.iconUrl, splashBuilder.imageUrl, object : Splash_API_BD.SplashListener {
                        override fun onPresent() {
                            AnalyticsUtils.onEvent(getContext(), "bd_pullsucceed")
                            mHandler.removeCallbacks(runnable)
                            hideBottomLayout()
                        }

                        override fun onDismissed() {
                            if (!isClick && !isSkip) {
                                nextSplash("SplashSuccess")
                            }
                        }

                        override fun onFailed(msg: String?) {
                            val map = HashMap<String, String>()
                            map.put("error", msg.toString())
                            AnalyticsUtils.onEventWithMap(getContext(), "bd_pullfailed", map)
                            // Same 2-second rule as the other SDK failure handlers.
                            if (skipTime >= 2) {
                                presenter?.destroy()
                            } else {
                                showError("BDFail Time is less than 2 seconds")
                            }
                        }

                        override fun onClick() {
                            isClick = true
                            AnalyticsUtils.onEvent(getContext(), "bd_click")
                            mHandler.postDelayed(object : Runnable {
                                override fun run() {
                                    Log.e("DOSPLASH", "onClick")
                                    nextSplash("SplashClick")
                                }
                            }, 500)
                        }

                        // Closing the landing page triggers no exit.
                        override fun onLpClosed() {

                        }

                    })
                } else {
                    showError("No BD SDK")
                }
            }
        }
    }

    override fun showInfo(url: String, id: String) {
        // Both listener methods return false, so Glide still delivers the drawable to ggImg. A
        // failed load is only logged, and the countdown goes on to exit with status.
        var requestBuilder = Glide.with(getContext()).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                Log.e("DOSPLASH", getContext().getString(R.string.loadimgerror).toString())
                return false
            }

            override fun onResourceReady(drawable: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // Showing the ad image reveals the skip label and hides the placeholder image.
                btn!!.visibility = View.VISIBLE
                idoImg!!.visibility = View.GONE
                // Sets again a listener with the same behaviour as the one set in initViews.
                initBtnListeners()
                hideBottomLayout()
                var simpleMap: HashMap<String, String> = HashMap<String, String>()
                simpleMap.put("AdId", id)
                AnalyticsUtils.onEventWithMap(getContext(), "flash_show", simpleMap)
                try {
                    // Animated images are played only once
                    if (drawable !is BitmapDrawable) {
                        val gifDrawable = drawable as GifDrawable?
                        gifDrawable?.setLoopCount(1)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                status = "SplashSuccess"
                return false
            }

        })

        // The target returned by into is kept for clearing in detachView.
        glideTarget = requestBuilder.into(ggImg!!)
    }

    override fun showSplash(fileUrl: String, titleName: String, packageName: String, iconUrl: String, index: Int, id: String) {
        // Replaces any earlier ggImg click listener, including one set by sendErrorCode.
        ggImg!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val map = HashMap<String, String>()
                // The ad index is the event key and the id is its value, for example {"2": id}.
                map.put(index.toString(), id)
                AnalyticsUtils.onEventWithMap(getContext(), "flash_click", map)
                // Exits and tears down before the download starts, so the download request does
                // not depend on the splash still being attached.
                nextSplash("SplashClick")
                if (API_DownloadMgr.getInstance() != null) {
                    val dstPath = Environment.getExternalStorageDirectory().toString() + File.separator + "IBOX/download/"
                    val dstPathFile = File(dstPath)
                    if (!dstPathFile.exists()) {
                        dstPathFile.mkdirs()
                    }
                    // The name is the package, an underscore and the current Unix time in seconds.
                    // For "com.a.b" at 1234 seconds this gives dstPath + "com.a.b_1234.apk".
                    val fileName = dstPath + packageName + "_" + ((System.currentTimeMillis() / 1000).toString() + ".apk")
                    API_DownloadMgr.getInstance().addNewDownload(fileUrl, titleName, fileName, packageName, iconUrl, true, null,
                            API_DownloadMgr.DL_TYPE.Flash, splashBuilder.context)
                } else {
                    // Without a download manager the file URL is opened in a browser.
                    NetworkUtils.openBrowser(splashBuilder.context, fileUrl)
                }
            }
        })
    }

    override fun sendErrorCode(url: String, index: Int, id: String) {
        // Sets a click listener that opens url in the app's web view activity when one is
        // available, or in a browser otherwise.
        ggImg!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val map = HashMap<String, String>()
                map.put(index.toString(), id)
                AnalyticsUtils.onEventWithMap(getContext(), "flash_click", map)
                nextSplash("SplashClick")
                if (API_WebView.getInstance() != null) {
                    API_WebView.getInstance().startWebViewActivity(splashBuilder.context, url)
                } else {
                    NetworkUtils.openBrowser(splashBuilder.context, url)
                }
            }
        })
    }

    /**
     * Every SDK-missing and short-time failure ends here. It reports under "flash_failed" and
     * exits as "SplashFail", that is onAdFinish.
     */
    override fun showError(msg: String) {
        Log.e("DOSPLASH", msg)
        val map = HashMap<String, String>()
        map.put("error", msg)
        AnalyticsUtils.onEventWithMap(getContext(), "flash_failed", map)
        nextSplash("SplashFail")
    }

    // Counts the skip button down once per interval and leaves the splash when it reaches zero
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // The zero check comes before the decrement, so the label shows 0 for a full interval
            // before the exit.
            if (skipTime == 0) {
                nextSplash(status)
            } else {
                skipTime--
                setSkipTime(skipTime)
                // Re-posts itself, and stops only through removeCallbacks in nextSplash, the SDK
                // success handlers or detachView.
                mHandler.postDelayed(this, intervalMillis.toLong())
            }
        }
    }
}
