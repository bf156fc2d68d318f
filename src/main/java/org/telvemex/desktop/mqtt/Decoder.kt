/*
 * Turns a received MqPackage into a Response. It reads the payload JSON's "code" and "status" and
 * hands successful payloads to ParserFactory by status. Other codes map to shared Response values,
 * some with a toast. The conflict branch compares status with MqttService.requestCommand, which
 * ParserFactory sets on STATUS replies. Any exception, including a null package, gives
 * Response.ERROR.
 */
package org.telvemex.desktop.mqtt

import android.os.Handler
import android.os.Looper
import org.telvemex.desktop.mqtt.MqConstants.RequestType
import org.telvemex.desktop.mqtt.MqConstants.ResponseCode as RC
import org.telvemex.desktop.mqtt.util.isHexNumber
import org.telvemex.desktop.mvp.mqtt.MqttService
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.json.JSONObject

internal object Decoder {

    /**
     * Bound to the main looper, so toasts from showError run on the main thread whichever thread
     * calls decode.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun showError(error: String) {
        handler.post { ToastUtil.showToast(error) }
    }

    /**
     * Example: payload {"code":"200","status":"6"} gives code 200 and status 6, and it is parsed
     * as a MONITOR reply.
     */
    fun decode(pack: MqPackage?): Response<Any> {
        return try {
            when (pack) {
                // Thrown so that the catch below turns a null package into Response.ERROR.
                null -> throw NullPointerException()
                else -> {
                    val obj = JSONObject(pack.payload)
                    val code = obj.getString("code").toInt()
                    // When isHexNumber rejects the text, status is -1, which no ParserFactory
                    // branch matches, so an OK reply then yields Response.ERROR.
                    val status = obj.getString("status").run {
                        when {
                            isHexNumber() -> toInt(16)
                            else -> -1
                        }
                    }
                    val message = pack.message
                    when (code) {
                        RC.OK -> {
                            // The parsers read "status" as the number decoded above ("f" is 15).
                            ParserFactory.parse(status, obj.put("status", status).toString())
                        }
                        RC.CONFLICT -> {
                            // A repeat of the last recorded command toasts only for types with a
                            // description (MONITOR, FRESH, UV) and returns ERROR; other types
                            // return EMPTY silently.
                            if (MqttService.requestCommand == status) {
                                val txt = RequestType.getDescribe(status)
                                if (txt.isNotEmpty()) {
                                    when {
                                        CommonUtil.isChinaLanguage() -> showError(
                                            "当前设备已在" + txt + ",无法重复提交"
                                        )
                                        else -> showError("$txt is in progress..., please wait")
                                    }
                                    Response.ERROR
                                } else {
                                    Response.EMPTY
                                }
                            } else {
                                showError(message)
                                Response.ERROR
                            }
                        }
                        RC.ACCEPTED -> {
                            // The ACCEPTED data makes DesktopMqEvent.toEvent set accepted to true.
                            Response.accepted(status)
                        }
                        RC.FORBIDDEN -> {
                            Response.FORBIDDEN
                        }
                        else -> {
                            showError(message)
                            Response.ERROR
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Parse failures, including Gson errors inside ParserFactory, end here with no toast.
            Response.ERROR
        }
    }


}
