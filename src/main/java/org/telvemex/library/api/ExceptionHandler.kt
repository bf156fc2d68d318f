/*
 * Converts any failure from a network call into a ResponseThrowable that carries a numeric code
 * and a language-dependent message, and opens the splash route when that code is 401. Retrofit
 * HTTP failures keep their HTTP status. The nested HttpException keeps the status and message the
 * server put in the response body. Parse, connect and SSL failures get the 1000-range codes from
 * ERROR, and anything else gets UNKNOWN. LoaderSubscriber passes every error it receives through
 * handleException.
 */
package org.telvemex.library.api

import android.content.Intent
import android.net.ParseException

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParseException

import java.net.ConnectException

import javax.net.ssl.SSLHandshakeException

import org.telvemex.library.comm.utils.CommonUtil
import org.json.JSONException

class ExceptionHandler {
    /**
     * 请根据后台接口配置
     */
    companion object {
        /**
         * Code used by HttpException.EMPTY for a successful response whose data is null.
         */
        const val RESULT_NULL = 405

        /**
         * 对应HTTP的状态码
         */
        private const val UNAUTHORIZED = 401
        private const val FORBIDDEN = 403
        private const val NOT_FOUND = 404
        private const val REQUEST_TIMEOUT = 408
        private const val INTERNAL_SERVER_ERROR = 500
        private const val BAD_GATEWAY = 502
        private const val SERVICE_UNAVAILABLE = 503
        private const val GATEWAY_TIMEOUT = 504
        /**
         * 设备不在线
         */
        const val DEVICE_NOT_ONLINE = 5002
        /**
         * 用户与设备未关联
         */
        const val USER_DEVICE_NOT_ASSOCIATED = 5003

        /**
         * Branches are tested in order and the first match wins, so a throwable that fits no
         * branch ends up as UNKNOWN (1000).
         */
        fun handleException(e: Throwable): ResponseThrowable {
            val ex: ResponseThrowable
            // The HTTP status becomes the code: a 401 response yields code 401 and triggers the
            // splash navigation below, while the message stays the generic network text for every
            // status.
            if (e is retrofit2.HttpException) {
                ex = ResponseThrowable(e, e.code())
                ex.mMessage = if (CommonUtil.isChinaLanguage()) "网络错误" else "Network error" //均视为网络错误
            } else if (e is HttpException) {
                // The code and message come from the response body, so a body status of 401 also
                // triggers the redirect, and a null server message leaves mMessage null.
                ex = ResponseThrowable(e, e.code)
                ex.mMessage = e.message
            } else if (e is JsonParseException
                    || e is JSONException
                    || e is ParseException) {
                ex = ResponseThrowable(e, ERROR.PARSE_ERROR)
                ex.mMessage = if (CommonUtil.isChinaLanguage()) "解析错误" else "Parse error" //均视为解析错误
            } else if (e is ConnectException) {
                ex = ResponseThrowable(e, ERROR.NETWORK_ERROR)
                ex.mMessage = if (CommonUtil.isChinaLanguage()) "连接失败" else "Connect failed" //均视为网络错误
            } else if (e is javax.net.ssl.SSLHandshakeException) {
                ex = ResponseThrowable(e, ERROR.SSL_ERROR)
                ex.mMessage = if (CommonUtil.isChinaLanguage()) "证书验证失败" else "SSL error"
            } else {
                ex = ResponseThrowable(e, ERROR.UNKNOWN)
                ex.mMessage = if (CommonUtil.isChinaLanguage()) "网络请求失败,请稍后重试" else "Network request failed, please try it later."//未知错误
            }

            // Only the two HttpException branches can produce 401, because the ERROR codes start
            // at 1000. The navigation clears the task and runs on every call that yields 401.
            if (ex.code == UNAUTHORIZED) {
                ARouter.getInstance().build("/user/splash")
                        .withBoolean("clear", false)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation()
            }

            return ex
        }
    }

    /**
     * 对应ResponseThrowable的code
     */
    object ERROR {
        const val UNKNOWN = 1000 //未知错误
        const val PARSE_ERROR = 1001 //解析错误
        const val NETWORK_ERROR = 1002 //网络错误
        const val HTTP_ERROR = 1003 //协议错误
        const val SSL_ERROR = 1005 //证书错误
    }

    /**
     * mMessage starts as the cause's message; handleException then replaces it with its own text.
     */
    class ResponseThrowable(throwable: Throwable, var code: Int) : Exception(throwable) {
        var mMessage: String? = throwable.message
    }

    class HttpException(var code: Int, message: String?) : RuntimeException(message) {
        companion object {
            /**
             * A single shared instance is reused for every successful response that has no data.
             */
            val EMPTY = HttpException(RESULT_NULL, "暂无数据")
        }
    }
}
