package org.telvemex.library.comm.utils

import android.content.Context

/**
 * Device identifiers may be read only once the user has agreed to the privacy policy; this keeps
 * that agreement.
 */
object DeviceIdUtil {

    private const val PREFERENCE_PRIVACY_AGREED = "privacy_agreed"

    @JvmStatic
    fun setPrivacyAgreed(context: Context, agreed: Boolean) {
        PreferencesUtils.putBoolean(context, PREFERENCE_PRIVACY_AGREED, agreed)
    }

    @JvmStatic
    fun isPrivacyAgreed(context: Context): Boolean = PreferencesUtils.getBoolean(context, PREFERENCE_PRIVACY_AGREED, false)
}
