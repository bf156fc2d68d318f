/*
 * Handles callbacks from the Baidu push SDK's PushMessageReceiver. onBind stores the channel id,
 * encrypted, in preferences. When a notification arrives, an analytics event is reported with a
 * type label derived from the payload's code. When a notification is clicked, the JSON payload is
 * parsed and the app opens the home route with the payload as extras if App.instance.user is set,
 * or the splash route otherwise, and then a second event is reported. JSON parse errors are
 * printed and swallowed, and the tag and unbind callbacks do nothing.
 */
package org.telvemex.user.receiver

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.baidu.android.pushservice.PushMessageReceiver
import org.telvemex.library.App
import org.telvemex.library.aggs.StatServiceSingleton
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.comm.utils.put
import org.json.JSONException
import org.json.JSONObject

/**
 * 消息接收器
 */
class BaiduPushReceiver : PushMessageReceiver() {

    /**
     * These are the bundle extra keys, preference keys and push codes. PUSH_CODE_FILTER and
     * PUSH_CODE_SALE equal the 1 and 3 that getJsonMsgObjeType compares as literals.
     */
    companion object {

        const val EXTRA_MSG_TITLE = "title"
        const val EXTRA_MSG_DESCRIPTION = "description"

        const val PREFERENCE_CHANNEL = "channel"

        const val PREFERERENCE_NOTIFICATION = "preference_notification"

        const val PUSH_CODE_FILTER = 1

        const val PUSH_CODE_SALE = 3

        const val EXTRA_PUSH = "extra_push"

        const val EXTRA_DEVICE_TYPE = "extra_type"

        const val EXTRA_DEVICE_ID = "extra_id"

        const val EXTRA_DEVICE_CODE = "extra_code"

    }


    /**
     * Only a non-empty channelId is saved, so an empty one leaves any stored value in place, and
     * errorCode is not checked.
     */
    override fun onBind(context: Context, errorCode: Int, appid: String, userId: String, channelId: String, requestId: String) {
        if (!TextUtils.isEmpty(channelId)) {
            // the channel id is stored encrypted
            val encryptedValue = EncryptUtil.encrypt(channelId)
            PreferencesUtils.putString(key = PREFERENCE_CHANNEL, value = encryptedValue)
        }
    }

    override fun onMessage(context: Context, message: String, customContentString: String) {
        LogUtil.debug("onMessage", customContentString)
    }

    override fun onNotificationClicked(context: Context, title: String, description: String, jsonMsg: String) {
        analysisPushContent(context, jsonMsg)
    }

    /**
     * Reports event "9" with the type label from getJsonMsgObjeType.
     */
    override fun onNotificationArrived(context: Context, title: String, description: String, jsonMsg: String) {

        LogUtil.debug("onNotificationArrived: " + "title " + title + " description " + description + " json " + jsonMsg)

        val statusMap = hashMapOf<String, String>()
        statusMap.put("type", getJsonMsgObjeType(jsonMsg))
        StatServiceSingleton.getInstance().onEvent(context, "9", "推送", statusMap)

        PreferencesUtils.getBoolean(key = BaiduPushReceiver.PREFERERENCE_NOTIFICATION, defValue = true)
    }

    /**
     * Maps the payload's code to one of three labels. Both {"code":"3"} and {"code":3} give the
     * second label, because getString turns a number into text. If the JSON cannot be parsed, the
     * empty initial string is returned and reported.
     */
    private fun getJsonMsgObjeType(jsonMsg: String): String {
        val jsonObject: JSONObject
        var msgType = ""
        try {
            jsonObject = JSONObject(jsonMsg)
            var code = 0
            // isNull is true both for a missing key and for a JSON null, so either way code stays
            // 0 and the third label is used.
            if (!jsonObject.isNull("code"))
                code = jsonObject.getString("code").toIntOrNull() ?: 0
            if (code == 1) {
                msgType = "滤芯"
            } else if (code == 3) {
                msgType = "电商活动"
            } else {
                msgType = "其他"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return msgType
    }

    private fun analysisPushContent(context: Context, jsonMsg: String) {
        val mJsonObject: JSONObject
        try {
            mJsonObject = JSONObject(jsonMsg)

            var code = 0
            if (mJsonObject.has("code")) {
                // A code that is not a number becomes 0.
                code = mJsonObject.getString("code").toIntOrNull() ?: 0
            }

            var title = ""
            if (mJsonObject.has("title")) {
                title = mJsonObject.getString("title")
            }

            var description = ""
            if (mJsonObject.has("description")) {
                description = mJsonObject.getString("description")
            }

            var deviceId = ""
            if (mJsonObject.has("device_id")) {
                deviceId = mJsonObject.getString("device_id")
            }


            // A missing or non-numeric device_type falls back to 3.
            var deviceType = 3
            if (mJsonObject.has("device_type")) {
                deviceType = mJsonObject.getString("device_type").toIntOrNull() ?: 3
            }



            // Where the app opens depends only on whether a user is logged in. The put extension
            // chains every payload field into one Bundle, and FLAG_ACTIVITY_NEW_TASK is passed on
            // this route.
            if (App.instance.user != null) {

                //已登录
                val params = Bundle().put(EXTRA_DEVICE_TYPE, deviceType).put(EXTRA_DEVICE_ID, deviceId).put(EXTRA_DEVICE_CODE, code)
                        .put(EXTRA_MSG_TITLE, title).put(EXTRA_MSG_DESCRIPTION, description).put(EXTRA_PUSH, true) //标记从通知栏进入应用
                ActivityUtils.startActivity("/user/home", params, Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {


                //未登录
                ActivityUtils.startActivity("/user/splash")
            }


            // Event "10" is reported only after navigation. If parsing failed earlier, neither the
            // navigation nor this event happens.
            val statusMap = hashMapOf<String, String>()
            statusMap.put("type", getJsonMsgObjeType(jsonMsg))
            StatServiceSingleton.getInstance().onEvent(context, "10", "推送打开", statusMap)


        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * setTags() 的回调函数。
     */
    override fun onSetTags(context: Context, i: Int, list: List<String>, list1: List<String>, s: String) {
    }

    /**
     * delTags() 的回调函数。
     */
    override fun onDelTags(context: Context, i: Int, list: List<String>, list1: List<String>, s: String) {
    }

    /**
     * listTags() 的回调函数。
     */
    override fun onListTags(context: Context, i: Int, list: List<String>, s: String) {
    }

    /**
     * PushManager.stopWork() 的回调函数。
     */
    override fun onUnbind(context: Context, errorCode: Int, requestId: String) {
    }
}
