package com.vallelia.news.splashlibrary.callback

/**
 * Description :展示广告相关监听
 */
interface SplashAdListener {

    //广告展示成功
    fun onAdShow()

    //广告被点击
    fun onAdClick()

    //广告被跳过
    fun onAdSkip()

    //广告播放完成
    fun onAdFinish()

}
