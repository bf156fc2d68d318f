/*
 * Static helpers shared across parts: fixed feature switches, locale and OS level checks, input
 * format checks, permission, location and network state, and the app's own version.
 */
package org.telvemex.library.comm.utils

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import java.util.Locale

object CommonUtil {

    /**
     * The privacy policy has its own page, apart from the user agreement.
     */
    @JvmStatic
    val isSeparatePolicyAndPrivacy: Boolean = true

    /**
     * A user may delete their own account.
     */
    @JvmStatic
    val isSuicideEnabled: Boolean = true

    /**
     * The water-test pen is offered when a device is added.
     */
    @JvmStatic
    fun isPenFeatureEnabled(): Boolean = true

    /**
     * Compares only the language code, so both zh-CN and zh-TW count.
     */
    @JvmStatic
    fun isChinaLanguage(): Boolean = Locale.getDefault().language == Locale.CHINESE.language

    @JvmStatic
    fun isOverAndroidR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * Needs exactly eleven digits starting with 1: "12345678901" passes, while "+8612345678901"
     * and "1234567890" fail.
     */
    @JvmStatic
    fun isMobile(mobile: String): Boolean = Regex("^1\\d{10}$").matches(mobile)

    @JvmStatic
    fun isMail(mail: String): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(mail).matches()

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * True when either the GPS provider or the network provider is on; this says nothing about
     * whether location permission is held.
     */
    @JvmStatic
    fun isLocationEnable(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @JvmStatic
    fun isNetworkEnable(context: Context): Boolean = NetUtil.isNetworkAvailable(context)

    /**
     * versionCode is the deprecated int form of the version code.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /**
     * A missing version name comes back as an empty string.
     */
    @JvmStatic
    fun getVersionName(context: Context): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
