/*
 * Reads and writes single values in a file named after the package plus "_preferences". The forms
 * without a context use App.instance, so they need the application to exist already.
 */
package org.telvemex.library.comm.utils

import android.content.Context
import android.content.SharedPreferences
import org.telvemex.library.App

/**
 * The app's settings, in its default shared preferences.
 */
object PreferencesUtils {

    /**
     * The default argument is evaluated on each call, so it reads App.instance at that moment.
     */
    private fun preferences(context: Context = App.instance): SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, defValue: String? = null): String? = preferences().getString(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?) {
        // A null value removes the key. apply() writes to disk in the background, but a read right
        // after already sees the new value.
        preferences().edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences().getBoolean(key, defValue)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean = preferences(context).getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        preferences().edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = preferences().getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) {
        preferences().edit().putInt(key, value).apply()
    }
}
