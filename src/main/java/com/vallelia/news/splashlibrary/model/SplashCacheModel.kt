/*
 * Fetches splash data from a server and caches it locally for each app version. load records the
 * version, builds a client with 4-second timeouts and posts a signed request. On success the body
 * is first written to JsonCacheDatabase and then passed to the ResultCallback. getCachedResponse
 * reads back the entry stored under the most recently recorded version and parses it into a
 * BeanResponse. saveResponse and getCachedResponse share one lazily opened database handle, which
 * release closes, while cancel aborts requests by their shared tag.
 */
package com.vallelia.news.splashlibrary.model

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.vallelia.news.splashlibrary.bean.BeanResponse
import com.vallelia.news.splashlibrary.callback.ResultCallback
import com.vallelia.news.splashlibrary.contract.SplashContract
import com.vallelia.news.splashlibrary.util.JsonCacheDatabase
import com.vallelia.news.splashlibrary.util.SignUtil
import com.vallelia.news.splashlibrary.util.SplashConfig
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.Response
import java.io.UnsupportedEncodingException
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.OkHttpClient

/**
 * Description : 启屏缓存数据模型相关
 */
class SplashCacheModel : SplashContract.SplashModel() {

    /**
     * Opened on first use by saveResponse or getCachedResponse and reused after that.
     */
    private var cacheManager: JsonCacheDatabase? = null    // 使用JsonCacheDatabase进行数据缓存
    private val tag = "SplashResponse"
    /**
     * Set by load and used as the cache key by both save and lookup, so lookups follow the last
     * load call.
     */
    private var appVersion: String = ""    // 缓存数据对应的版本号

    /* 发起访问服务器的请求 */
    override fun load(context: Context, url: String, channel: String,
                      packageName: String, version: String, callback: ResultCallback) {
        this.appVersion = version   // 记录版本号，用来对应缓存
        try {

            /**
             * 通过OkHttpClient的构造器进行链接管理，可指定时长等信息
             */
            val builder = OkHttpClient.Builder()
            // Each phase gets 4 seconds, and with retryCount(0) below, a slow server produces a
            // single failure reported to the callback.
            builder.readTimeout(4L, TimeUnit.SECONDS)
            builder.connectTimeout(4L, TimeUnit.SECONDS)
            builder.writeTimeout(4L, TimeUnit.SECONDS)

            //开启时打印请求信息，方便调试
            if (SplashConfig.isDebug) {
                // Only when debugging is on are the request parameters logged and, through the
                // interceptor, full bodies printed.
                Log.e("DOSPLASH", "channel:$channel version:$version packageName:$packageName")
                val loggingInterceptor = HttpLoggingInterceptor("DOSPLASH")
                loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
                loggingInterceptor.setColorLevel(Level.INFO)
                builder.addInterceptor(loggingInterceptor)
            }

            //通过Util工具类获取签名
            val currentTimeMillis = System.currentTimeMillis() / 1000
            // The sign is built from the same app id and seconds value sent as appId and appTime,
            // so these must stay in step.
            val appSign = SignUtil.getSign("YOUR_APP_ID", "YOUR_APP_KEY", currentTimeMillis)

            // Milliseconds are appended to the URL while appTime is in seconds: 1234567 ms gives a
            // URL suffix of 1234567 and an appTime of 1234.
            OkGo.post<String>(url + System.currentTimeMillis())
                    .tag(tag as Any)    // 设置请求的标记，用于主动取消请求
                    .cacheMode(CacheMode.NO_CACHE)
                    .retryCount(0)
                    .isSpliceUrl(true)
                    .params("appId", "YOUR_APP_ID", *BooleanArray(0))    //平台ID
                    .params("appSign", appSign, *BooleanArray(0))    //签名
                    .params("appTime", currentTimeMillis.toString() + "", *BooleanArray(0))
                    .params("channel", channel, *BooleanArray(0))   //渠道
                    .params("packageName", packageName, *BooleanArray(0))   //包名
                    .params("version", version, *BooleanArray(0))   //版本号
                    .client(builder.build())
                    .execute(object : StringCallback() {

                        override fun onSuccess(stringResponse: Response<String>?) {
                            stringResponse?.body()?.let {
                                // The body is cached before the caller sees it, and a failed save
                                // is ignored because the Boolean result is unused.
                                saveResponse(context, it)    // 缓存服务器返回的数据
                                callback.onSuccess(it)
                            } ?: throw NullPointerException()
                        }

                        // A failure reports the value of response?.code() to the caller. It may be
                        // null when there is no response.
                        override fun onError(response: Response<String>?) {
                            super.onError(response)
                            callback.onError("FaildException:code=" + response?.code())
                        }
                    })

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            // Encoding failures while building the request reach the caller through the same error
            // callback as network failures.
            callback.onError("UnsupportedEncodingException:msg=" + e.message)
        }
    }

    /* 主动取消网络访问请求 */
    override fun cancel() {
        OkGo.getInstance().cancelTag(tag as Any)
    }

    /* 缓存服务器返回的信息 */
    protected override fun saveResponse(context: Context, json: String): Boolean {
        // Any exception while opening or writing the database is printed and turned into false.
        return try {
            cacheManager = if (cacheManager == null) {
                JsonCacheDatabase.getInstance(context, JsonCacheDatabase.DATABASE_NAME, null, JsonCacheDatabase.DATABASE_VERSION)
            } else {
                cacheManager
            }
            // Stored under the version recorded by the latest load call.
            cacheManager!!.saveJson(json, appVersion)
            true
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }
    }

    /* 获取本地缓存的信息 */
    override fun getCachedResponse(context: Context): BeanResponse? {
        cacheManager = if (cacheManager == null) {
            JsonCacheDatabase.getInstance(context, JsonCacheDatabase.DATABASE_NAME, null, JsonCacheDatabase.DATABASE_VERSION)
        } else {
            cacheManager
        }
        try {
            val gson = Gson()
            // A missing entry for the current version returns null, as does a parse or database
            // error.
            val json = cacheManager!!.loadJson(appVersion)
            if (null != json) {
                return gson.fromJson(json, BeanResponse::class.java)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    override fun release() {
        // Does nothing if the database was never opened.
        cacheManager?.closeDatabase()
    }
}
