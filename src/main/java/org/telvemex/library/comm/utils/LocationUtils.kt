/*
 * Location check that treats a null context as location off.
 */
package org.telvemex.library.comm.utils

import android.content.Context

object LocationUtils {

    @JvmStatic
    fun isLocationEnabled(context: Context?): Boolean = context != null && CommonUtil.isLocationEnable(context)
}
