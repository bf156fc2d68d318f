/*
 * Wraps the Baidu StatService analytics calls behind one lazily created instance obtained through
 * getInstance. The instance keeps a shared parameter map, which holds only "uid" once resetUid has
 * been given a non-empty value. Every onEvent and onEventEnd call sends that map along, so
 * resetUid should run before the events that need to carry the user id. A timed event is opened
 * with onEventStart and closed with onEventEnd using the same id and label.
 */
package org.telvemex.library.aggs

import android.app.Activity
import android.content.Context

import com.baidu.mobstat.StatService

class StatServiceSingleton private constructor() {

    /**
     * Shared extras sent with every event; its only key is "uid", written by resetUid.
     */
    private val hashMap = HashMap<String, String>()

    init {
        StatService.setDebugOn(false)
    }

    companion object {
        const val EVENT_ID_LOGIN = "1"                      // 登录
        const val EVENT_ID_LOGOUT = "2"                     // 登出
        const val EVENT_ID_BLUETOOTH_SCAN = "3"             // 扫描设备
        const val EVENT_ID_BLUETOOTH_PAIR = "4"             // 设备已配对
        const val EVENT_ID_TAKE_SAMPLE = "5"                // 采集图样
        const val EVENT_ID_BLUETOOTH_UNPAIR = "6"           // 设备已解配对
        const val EVENT_ID_RESET_FILTER = "7"               // 重置滤镜
        const val EVENT_ID_SHARE = "8"                      // 分享
        const val EVENT_ID_PUSH_ARRIVED = "9"               // 推送到达
        const val EVENT_ID_PUSH_CLICK = "10"                // 点击推送
        const val EVENT_ID_PUSH_CALIBRATE = "11"            // 校准推送
        const val EVENT_ID_MARKET_CHOOSE = "12"             // 市场选择

        fun getInstance(): StatServiceSingleton {
            return LazyHolder.INSTANCE
        }

        /**
         * A nested object is initialised on first access, so the instance and its init block are
         * created on the first getInstance call.
         */
        object LazyHolder {
            val INSTANCE = StatServiceSingleton()
        }
    }

    fun onEvent(context: Context, eventId: String, label: String) {
        StatService.onEvent(context, eventId, label, 1, hashMap)
    }

    /**
     * putAll writes the shared entries into the caller's own map, so the caller sees "uid" added
     * afterwards and any "uid" it set is replaced.
     */
    fun onEvent(context: Context, eventId: String, label: String, paramMap: HashMap<String, String>) {
        paramMap.putAll(hashMap)
        StatService.onEvent(context, eventId, label, 1, paramMap)
    }

    fun onEventStart(context: Context, eventId: String, label: String) {
        StatService.onEventStart(context, eventId, label)
    }

    fun onEventEnd(context: Context, eventId: String, label: String) {
        StatService.onEventEnd(context, eventId, label, hashMap)
    }

    fun onEventEnd(context: Context, eventId: String, label: String, paramMap: HashMap<String, String>) {
        paramMap.putAll(hashMap)
        StatService.onEventEnd(context, eventId, label, paramMap)
    }

    fun onPageStart(context: Activity) {
        StatService.onResume(context)
    }

    fun onPageEnd(context: Activity) {
        StatService.onPause(context)
    }

    /**
     * A null or empty uid leaves the previously stored uid in place.
     */
    fun resetUid(uid: String?) {
        if (!uid.isNullOrEmpty()) {
            hashMap["uid"] = uid
        }
    }
}
