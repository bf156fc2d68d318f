package org.telvemex.user.widget.citypicker.model

import android.content.Context
import java.io.Serializable
import java.util.Locale

/**
 * A city of the picker: its Chinese name, its pinyin (the name shown in other languages), its
 * province and the bd09ll position of its centre.
 */
open class City(
    val name: String,
    val pinyin: String,
    val province: String,
    val lat: Double,
    val lon: Double
) : Serializable {

    /** The Chinese name in a Chinese locale, else the pinyin. */
    fun getI18NName(context: Context): String =
        if (context.resources.configuration.locales[0].language == Locale.CHINESE.language) name else pinyin
}
