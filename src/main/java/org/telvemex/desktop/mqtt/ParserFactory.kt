/*
 * Turns an OK payload, whose "status" Decoder has already made decimal, into a typed Response
 * chosen by that status. It parses with a Gson that uses HttpManager's date format. The STATUS
 * branch also records the device's current command in MqttService.requestCommand. Statuses with no
 * branch give Response.ERROR.
 */
package org.telvemex.desktop.mqtt

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.telvemex.desktop.mqtt.MqConstants.RequestType
import org.telvemex.desktop.mqtt.model.MonitorData
import org.telvemex.desktop.mqtt.model.ProgressBean
import org.telvemex.desktop.mvp.mqtt.MqttService
import org.telvemex.library.api.HttpManager
import org.json.JSONObject

internal object ParserFactory {

    private val GSON =
        GsonBuilder().setDateFormat(HttpManager.DATE_FROMAT).create()

    fun parse(status: Int, json: String): Response<Any> = when (status) {
        RequestType.STATUS -> {
            // The payload's data is a hex command number, e.g. "6" gives 6. It is recorded for
            // Decoder's conflict check. Unparseable text gives 0 and leaves requestCommand unchanged.
            val command =
                try{
                    val cc = JSONObject(json).getString("data").toInt(16)
                    MqttService.requestCommand = cc
                    cc
                }catch(e:Exception){
                    0
                }
            // Here the Response status is the reported command, not STATUS: data "9" gives
            // Response(9, Any()). A fresh Any() is neither sentinel, so the event's accepted flag
            // is false.
            Response(command, Any())
        }
        // FILTER and FAVORITE replies ignore their payload and return EMPTY (status 202).
        RequestType.FILTER -> {
            Response.EMPTY
        }
        // The TypeToken keeps the generic argument, so the inner data is built as MonitorData
        // rather than with Gson's default types.
        RequestType.MONITOR -> {
            Response(
                status, GSON.fromJson<ProgressBean<MonitorData>>(
                    json,
                    object : TypeToken<ProgressBean<MonitorData>>() {}.type
                )
            )
        }
        RequestType.FAVORITE -> {
            Response.EMPTY
        }
        // The raw ProgressBean class gives no type argument, so Gson fills generic fields with its
        // default types.
        RequestType.FRESH -> {
            Response(
                status,
                GSON.fromJson(json, ProgressBean::class.java)
            )
        }
        RequestType.UV -> {
            Response(
                status,
                GSON.fromJson(json, ProgressBean::class.java)
            )
        }
        // Same as MONITOR, but the progress data is kept as a String.
        RequestType.FIRMWARE_MCU -> {
            Response(
                status,
                GSON.fromJson<ProgressBean<String>>(
                    json,
                    object : TypeToken<ProgressBean<String>>() {}.type
                )
            )
        }

        else -> Response.ERROR
    }
}
