package com.vallelia.news.splashlibrary.contract

import android.content.Context
import com.vallelia.news.splashlibrary.bean.BeanResponse
import com.vallelia.news.splashlibrary.callback.ResultCallback

/**
 * Description : 启屏MVP相关接口
 */

interface SplashContract {

    //用于缓存数据的模型接口
    abstract class SplashModel {

        /**
         * 发起访问服务器请求
         * @param context 上下文
         * @param url 服务器地址
         * @param channel 渠道
         * @param packageName 包名
         * @param version 应用版本号
         * @param callback 访问结果回调
         */
        abstract fun load(context: Context, url: String, channel: String,
                          packageName: String, version: String, callback: ResultCallback)

        /**
         * 取消请求
         */
        abstract fun cancel()

        /**
         * 缓存服务器返回的信息
         */
        protected abstract fun saveResponse(context: Context, json: String): Boolean

        /**
         * 获取本地缓存信息
         */
        abstract fun getCachedResponse(context: Context): BeanResponse?

        /**
         * 释放资源
         */
        abstract fun release()

    }

    /**
     * View side of the splash screen. The presenter reports results back through these callbacks:
     * data, errors, or the channel content to show.
     */
    interface SplashView {

        /**
         * 获取上下文
         */
        fun getContext(): Context

        /**
         * 展示消息
         */
        fun showMessage(msg: String)

        /**
         * 异常错误代码, 拿不到需要展示广告的数据时回调
         */
        fun sendErrorCode(url: String, index: Int, id: String)

        /**
         * 网络异常
         */
        fun showError(error: String)

        /**
         * 网络信息被成功返回
         * @param url 广告图片地址
         * @param id 广告ID
         */
        fun showInfo(url: String, id: String)

        /**
         * 展示某渠道相关
         * @param fileUrl 点击网址
         * @param titleName 应用名称
         * @param packageName 包名
         * @param iconUrl 应用图标
         */
        fun showSplash(fileUrl: String, titleName: String, packageName: String, iconUrl: String, index: Int, id: String)

    }

    /**
     * MVP中的P
     */
    abstract class SplashPresenter {

        /**
         * 控制器启屏开始
         */
        abstract fun start()

        /**
         * 控制器状态停止
         */
        abstract fun stop()

        /**
         * 控制器完全注销
         */
        abstract fun destroy()

        /**
         * 绑定模型View
         */
        abstract fun attachView(view: SplashView)

    }

}
