/*
 * Reports a request's outcome: the response text on success, or an error message on failure.
 */
package com.vallelia.news.splashlibrary.callback

/**
 * Description : 网络访问结果回调
 */
interface ResultCallback {

    fun onSuccess(response: String)

    fun onError(error: String)

}
