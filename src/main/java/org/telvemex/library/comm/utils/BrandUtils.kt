/*
 * Closes the soft keyboard for an activity, but only when the manufacturer is HUAWEI (in any case)
 * and the API level is 27 or newer. In every other case, or with a null activity, nothing happens.
 */
package org.telvemex.library.comm.utils

import android.app.Activity
import android.os.Build

/**
 * 兼容华为
 */
object BrandUtils {
    
    
    //适配华为虚拟键盘
    fun compatHuawei(activity: Activity?) {
        if (isHuaweiOver9()){
            activity?.let { InputManagerUtils.closeKeyboard(it) }
        }
    }
    
    /**
     * API 27 及以上的华为手机
     */
    private fun isHuaweiOver9(): Boolean {
        return Build.MANUFACTURER.equals(
            "HUAWEI", ignoreCase = true
        ) && Build.VERSION.SDK_INT >= 27
    }
}
