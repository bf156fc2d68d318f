/*
 * Adds chainable put overloads to Bundle and short typed getters to Intent, so a caller can write
 * Bundle().put("id", 1).put("name", "a").
 */
package org.telvemex.library.comm.utils

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

/**
 * Each put overload writes with the matching Bundle setter and returns the same Bundle. The
 * overload is chosen by the value's static type, so a Long must be passed as a Long and not as an
 * Int.
 */
fun Bundle.put(key: String, value: Int): Bundle {
    putInt(key, value)
    return this
}

fun Bundle.put(key: String, value: Float): Bundle {
    putFloat(key, value)
    return this
}
fun Bundle.put(key: String, value: Boolean): Bundle {
    putBoolean(key, value)
    return this
}
fun Bundle.put(key: String, value: String): Bundle {
    putString(key, value)
    return this
}
fun Bundle.put(key: String, value: Parcelable): Bundle {
    putParcelable(key, value)
    return this
}
fun Bundle.put(key: String, value: Long): Bundle {
    putLong(key, value)
    return this
}
fun Bundle.put(key: String, value: Array<out Parcelable?>): Bundle {
    putParcelableArray(key, value)
    return this
}
fun Bundle.put(key: String, value: ArrayList<Parcelable>): Bundle {
    putParcelableArrayList(key, value)
    return this
}


fun Intent.getString(key: String): String? {
    return this.getStringExtra(key)
}

fun Intent.getInt(key: String, defaultValue: Int): Int {
    return this.getIntExtra(key, defaultValue)
}

@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> Intent.getParcelable(key: String): T {
    // The caller chooses T, and the extra is cast to it here with no runtime type check.
    return this.getParcelableExtra<Parcelable>(key) as T
}
