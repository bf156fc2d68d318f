/*
 * Converts objects to and from JSON with Gson. Every call builds its own Gson through jsonMapper,
 * set up with snake_case field names and a date format. Date values read from JSON go through
 * DateDeserializer.
 */
package org.telvemex.library.comm.utils

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * json 转化工具类
 */
object JsonUtils {

    /**
     * A new Gson is built on each access. LOWER_CASE_WITH_UNDERSCORES maps a field named userName
     * to the JSON key user_name. setDateFormat controls how Date fields are written.
     */
    private val jsonMapper: Gson
        get() = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .setDateFormat("yyyy-MM-dd HH:mm:ss").create()

    /**
     * 将对象转换为JSON格式
     *
     * @param obj 要转换的对象
     * @return json字符串
     */
    fun toJson(obj: Any): String {
        return jsonMapper.toJson(obj)
    }

    /**
     * 把JSON文本parse为JavaBean
     *
     * @param json 要转换的json格式字符串
     * @return 对应的Model实体对象
     */
    fun <T> fromJson(json: String, typeOfT: Type): T {
        return jsonMapper.fromJson(json, typeOfT)
    }

    class DateDeserializer : JsonDeserializer<Date> {
        override fun deserialize(
            element: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): Date? {
            val asString = element.asString
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            format.timeZone = TimeZone.getDefault()
            try {
                // The text is parsed in the default time zone. Text that does not match yyyy-MM-dd
                // HH:mm:ss gives a null Date instead of throwing.
                return format.parse(asString)
            } catch (e: ParseException) {
                return null
            }
        }
    }
}
