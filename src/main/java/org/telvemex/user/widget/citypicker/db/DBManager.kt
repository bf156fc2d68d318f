package org.telvemex.user.widget.citypicker.db

import android.content.Context
import org.telvemex.user.widget.citypicker.model.City

/**
 * The picker's cities, read from the text asset citypicker/cities.txt: one city a line,
 * "name,pinyin,province,lat,lon" (bd09ll); lines starting with # are comments.
 */
class DBManager private constructor(val cities: List<City>) {

    /** The cities of these names, in the order given; names not found are left out. */
    fun getCitiesByNames(names: Array<String>): List<City> = names.mapNotNull { getCityByName(it) }

    fun getCityByName(name: String): City? = cities.firstOrNull { it.name == name }

    companion object {
        private const val ASSET = "citypicker/cities.txt"
        private var instance: DBManager? = null

        @JvmStatic
        fun init(context: Context) {
            val cities = context.assets.open(ASSET).bufferedReader(Charsets.UTF_8).useLines { lines ->
                lines.map { it.trim() }
                    .filter { it.isNotEmpty() && !it.startsWith("#") }
                    .map { it.split(",") }
                    .map { City(it[0], it[1], it[2], it[3].toDouble(), it[4].toDouble()) }
                    .toList()
            }
            instance = DBManager(cities)
        }

        @JvmStatic
        fun getInstance(): DBManager = instance!!
    }
}
