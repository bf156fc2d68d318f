/*
 * Thin wrappers over android.util.Log. The forms without a tag log under "telvemex", and a null
 * message is logged as empty text.
 */
package org.telvemex.library.comm.utils

import android.util.Log

object LogUtil {

    private const val TAG = "telvemex"

    @JvmStatic
    fun verbose(tag: String, msg: String?) {
        Log.v(tag, msg ?: "")
    }

    @JvmStatic
    fun debug(msg: String?) = debug(TAG, msg)

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun info(tag: String, msg: String?) {
        Log.i(tag, msg ?: "")
    }

    @JvmStatic
    fun error(msg: String?) = error(TAG, msg)

    @JvmStatic
    fun error(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }

    @JvmStatic
    fun error(tr: Throwable) = error(TAG, tr)

    /**
     * The stack trace is still logged when the throwable has no message.
     */
    @JvmStatic
    fun error(tag: String, tr: Throwable) {
        Log.e(tag, tr.message ?: "", tr)
    }
}
