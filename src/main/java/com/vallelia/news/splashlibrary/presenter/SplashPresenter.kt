/*
 * Loads splash-ad settings through the model, parses the JSON reply into a BeanResponse and picks
 * one ad entry to show, moving through the entries with an index saved by SplashUtils. A failed
 * request, an empty or unparsable body, or a status other than 200 and 4022044 makes it fall back
 * to the model's cached response instead. Every outcome reaches the view as one of showMessage,
 * showSplash, sendErrorCode, showInfo or showError, and analytics events are posted along the way.
 * attachView must run before start, because start dereferences both the model and the view.
 */
package com.vallelia.news.splashlibrary.presenter

import android.util.Log
import com.zenvivel.umlibrary.UmengEventUtils
import com.zenvivel.utils.PackageUtils
import com.google.gson.Gson
import com.vallelia.news.splashlibrary.bean.BeanResponse
import com.vallelia.news.splashlibrary.callback.ResultCallback
import com.vallelia.news.splashlibrary.contract.SplashContract
import com.vallelia.news.splashlibrary.model.SplashCacheModel
import com.vallelia.news.splashlibrary.util.SplashConfig
import com.splash.library.util.SplashUtils

// SplashContract.SplashView declares getContext() as a Kotlin function, which gives no `context` property.
private val SplashContract.SplashView.context: android.content.Context get() = getContext()

class SplashPresenter : SplashContract.SplashPresenter() {


    // Null until attachView runs; every callback dereferences it with !!.
    private var view: SplashContract.SplashView? = null
    // Created lazily in attachView and set back to null by stop, so a later attachView builds a
    // fresh SplashCacheModel.
    private var model: SplashContract.SplashModel? = null

    override fun attachView(view: SplashContract.SplashView) {
        this.view = view
        // Reattaching a view while a model exists keeps that model, so a load in progress is not
        // replaced.
        if (model == null) {
            model = SplashCacheModel()
        }
    }

    override fun stop() {
        try {
            if (model != null) {
                model!!.cancel()
                model!!.release()
                model = null
            }
            // Resetting here means the next start begins again at position 0 of any ad sequence.
            retryCount = 0
        } catch (e: Exception) {
            e.printStackTrace()
            // The top stack frame is turned into a single "File=…-Line=…-Method=…" string and
            // posted as the "flash_failed" event.
            val stackTraceElement = e.stackTrace[0]
            val detachErrorMap = HashMap<String, String>()
            detachErrorMap["detachError"] = ("File=" + stackTraceElement.fileName +
                    "-Line=" + stackTraceElement.lineNumber +
                    "-Method=" + stackTraceElement.methodName)
            UmengEventUtils.postEventMap(view!!.context,
                    "flash_failed", detachErrorMap)
        }

    }

    override fun start() {
        // A fresh load always starts at sequence position 0, whatever retries happened before.
        this.retryCount = 0
        // Sends the server URL, the channel, the package name and the version code as a string;
        // the model answers through exactly one of the two callbacks below.
        model!!.load(view!!.context, SplashConfig.getServerUrl(),
                PackageUtils.getUmengChannel(view!!.context), view!!.context.packageName,
                PackageUtils.getVersionCode(view!!.context).toString(), object : ResultCallback {
            override fun onSuccess(responseJson: String) {
                view?.let {
                    // An empty body counts as a failure: it is reported and the cache is used,
                    // just like a network error.
                    if ("" != responseJson) {
                        try {
                            UmengEventUtils.postEvent(view!!.context, "flash_pullsucceed")
                            val responseBean = Gson().fromJson<BeanResponse>(responseJson, BeanResponse::class.java)
                            // 200 is handled as fresh data (isLocal false). 4022044 only shows an
                            // error and skips the cache. Any other code is reported together with
                            // its message, and then the cache is read.
                            when (responseBean.statusCode) {
                                200 -> handleResponse(responseBean)

                                4022044 -> {
                                    //关闭广告开关
                                    view!!.showError("AD SWITCH OFF")
                                }

                                else -> {
                                    val responseErrorMap = HashMap<String, String>()
                                    responseErrorMap["error"] = "Response: code:${responseBean.statusCode} msg:${responseBean.errorMsg}"
                                    UmengEventUtils.postEventMap(view!!.context,
                                            "flash_pullfailed", responseErrorMap
                                    )
                                    readCache()
                                }
                            }
                        } catch (e: Exception) {
                            // Reached mainly when Gson parsing fails; exceptions from processing a
                            // 200 reply are caught earlier, inside handleResponse.
                            val errorMap = HashMap<String, String>()
                            errorMap["error"] = e.message.toString()
                            UmengEventUtils.postEventMap(view!!.context,
                                    "flash_pullfailed", errorMap
                            )
                            Log.e("DOSPLASH", "JSONException:${e.message}")
                            readCache()
                        }
                    } else {
                        val errorMap = HashMap<String, String>()
                        errorMap["error"] = " ResponseJson is NULL"
                        UmengEventUtils.postEventMap(view!!.context,
                                "flash_pullfailed", errorMap)
                        Log.e("DOSPLASH", "ResponseJson is NULL")
                        readCache()
                    }
                } ?: view!!.showError("onSuccess View  Is NULL")
            }

            override fun onError(errMsg: String) {
                view?.let {
                    val errorMap = HashMap<String, String>()
                    errorMap["error"] = errMsg
                    UmengEventUtils.postEventMap(view!!.context,
                            "flash_pullfailed", errorMap
                    )
                    Log.e("DOSPLASH", errMsg)
                    readCache()
                } ?: view!!.showError("onFail View  Is NULL")
            }
        })

    }

    // Wraps fresh-data processing so that any exception becomes a showError call instead of
    // escaping the callback.
    private fun handleResponse(responseBean: BeanResponse) {
        try {
            processResponse(responseBean, false)
        } catch (e: Exception) {
            e.printStackTrace()
            view!!.showError(e.message.toString())
        }
    }

    // Cached data is processed with isLocal true, so the analytics events later say
    // "flash_cache_sdk" rather than "flash_pullsucceedsdk".
    private fun readCache() {
        if (model != null) {
            val cacheBean = model!!.getCachedResponse(view!!.context)
            if (cacheBean != null) {
                processResponse(cacheBean, true)
            } else view!!.showError("NoCache")
        } else view!!.showError("Model Is Null")
    }

    private fun processResponse(responseBean: BeanResponse, isLocal: Boolean) {
        // Rotation example with 3 entries: a saved index of 5 is out of range, so it resets to 0,
        // entry 0 is shown and 1 is saved. A saved index of 2 shows entry 2 and saves 3, which
        // wraps back to 0 on the next run.
        if (responseBean.data.size > 0) {
            var currentActiveIndex = SplashUtils.getIndex(view!!.context)
            if (currentActiveIndex > responseBean.data.size - 1) currentActiveIndex = 0
            val dataBean = responseBean.data[currentActiveIndex]
            if (dataBean.adIsOpen) {
                // The index advances only when the chosen entry is open, and it is saved before
                // the ad is handled, hence the -1 passed below.
                SplashUtils.saveIndex(view!!.context, ++currentActiveIndex)
                handleAdSequence(responseBean, currentActiveIndex - 1, retryCount, isLocal)
            } else {
                view!!.showError("AD Switch Close")
            }
        } else {
            view!!.showError("Data Size IS 0")
        }
    }

    private var retryCount = 0
    override fun destroy() {
        // Each call increases the sequence position and processes the cached response again.
        // Because the rotation index was already advanced, the retry also lands on the next entry.
        // Example: first run shows entry 0 at position 0; one destroy uses entry 1 at position 1.
        retryCount += 1
        readCache()
    }

    private fun handleAdSequence(responseBean: BeanResponse, currentActiveIndex:
    Int, sequenceIndex: Int, isLocal: Boolean) {
        try {
            // Checked again here as well as in processResponse, so this method still guards itself
            // if it is called on its own.
            if (responseBean.data[currentActiveIndex].adIsOpen) {
                val adType = responseBean.data[currentActiveIndex].adSupportType


                if (adType != null) {
                    when (adType) {
                        "THREE_PARTY_SEQUENCE" -> {
                            // The list under "sequence" gives the SDK names in order, and
                            // sequenceIndex picks one. With 2 names, positions 0 and 1 each show a
                            // name, and position 2 falls through to the "self" ad.
                            val sequenceArray = responseBean.data[currentActiveIndex].extendDataMap["sequence"] as ArrayList<String>
                            if (sequenceIndex < sequenceArray.size) {
                                if (isLocal) {
                                    UmengEventUtils.postEvent(view!!.context,
                                            "flash_cache_sdk")
                                } else {
                                    UmengEventUtils.postEvent(view!!.context,
                                            "flash_pullsucceedsdk")
                                }
                                view!!.showMessage(sequenceArray[sequenceIndex])
                            } else {
                                showExtendSelfAd(responseBean, currentActiveIndex)
                            }
                        }

                        "FIRST_GDT",
                        "TOUTIAO",
                        "GDT",
                        "BAIDU" -> {
                            if (isLocal) {
                                UmengEventUtils.postEvent(view!!.context,
                                        "flash_cache_sdk")
                            } else {
                                UmengEventUtils.postEvent(view!!.context,
                                        "flash_pullsucceedsdk")
                            }
                            // For these types the bound is the number of data entries, not a
                            // sequence length. With 3 entries, position 3 switches to the
                            // old-style self ad; below that, the type name itself goes to
                            // showMessage.
                            if (sequenceIndex > responseBean.data.size - 1) {
                                showOldSelfAd(responseBean, currentActiveIndex)
                            } else {
                                view!!.showMessage(adType)
                            }
                        }

                        else -> {
                            // Unknown types, like a null type below, fall back to the old-style
                            // self ad.
                            showOldSelfAd(responseBean, currentActiveIndex)
                        }
                    }
                } else {
                    showOldSelfAd(responseBean, currentActiveIndex)
                }
            } else {
                Log.e("DOSPLASH", "AD SWITCH OFF")
                view!!.showError("handleResponse AD SWITCH OFF")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            view!!.showError(e.message.toString())
        }
    }

    // Reads the ad from oldSelfDataMap, using the first 6 characters of adVid as the tracking
    // value. A missing key or a shorter adVid throws, and handleAdSequence turns that into
    // showError.
    private fun showOldSelfAd(responseBean: BeanResponse, currentActiveIndex: Int) {
        val oldSelfMap = responseBean.data[currentActiveIndex].oldSelfDataMap
        val splashUtm = responseBean.data[currentActiveIndex].adVid!!.substring(0, 6)
        val splashInfoUrl = oldSelfMap["mtImage"]!!
        val splashBtnUrl = oldSelfMap["mtUrl"]!!
        val splashPackageName = oldSelfMap["mtPackageName"]
        // "OPEN" passes only the URL on to sendErrorCode; any other type needs name, package and
        // icon for showSplash. Both paths then show the image through showInfo.
        when (oldSelfMap["mtType"]) {
            "OPEN" -> {
                view!!.sendErrorCode(splashBtnUrl, currentActiveIndex,
                        splashUtm)
            }
            else -> {
                view!!.showSplash(splashBtnUrl,
                        oldSelfMap["mtName"]!!, splashPackageName!!,
                        oldSelfMap["mtIcon"]!!, currentActiveIndex, splashUtm)
            }
        }
        view!!.showInfo(splashInfoUrl, splashUtm)
    }

    private fun showExtendSelfAd(responseBean: BeanResponse, currentActiveIndex: Int) {
        // Same layout as showOldSelfAd, but read from the "self" map inside extendDataMap. It is
        // used once a third-party sequence has run out.
        val extendSelfMap = responseBean.data[currentActiveIndex].extendDataMap["self"] as Map<String, String>
        val splashUtm = responseBean.data[currentActiveIndex].adVid!!.substring(0, 6)
        val splashInfoUrl = extendSelfMap["mtImage"]
        val splashBtnUrl = extendSelfMap["mtUrl"]
        val splashPackageName = extendSelfMap["mtPackageName"]
        when (extendSelfMap["mtType"]) {
            "OPEN" -> {
                view!!.sendErrorCode(splashBtnUrl!!, currentActiveIndex,
                        splashUtm)
            }
            else -> {
                view!!.showSplash(splashBtnUrl!!,
                        extendSelfMap["mtName"]!!, splashPackageName!!,
                        extendSelfMap["mtIcon"]!!, currentActiveIndex, splashUtm)
            }
        }
        // Posted only on this path, after the splash call and before showInfo.
        UmengEventUtils.postEvent(view!!.context,
                "flash_ziying_show")
        view!!.showInfo(splashInfoUrl!!, splashUtm)
    }

}
