/*
 * Reports whether the active network is connected.
 */
package org.telvemex.library.comm.utils

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null, which counts as offline.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
