/*
 * Constants and events for the desktop MQTT protocol. ResponseCode values are matched against the
 * payload "code". RequestType numbers go out as hex text in Request.type and come back as the
 * payload "status". DesktopRequestEvent carries a command to send, and DesktopMqEvent wraps a
 * decoded Response for subscribers.
 */
package org.telvemex.desktop.mqtt

import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.rxbus.BaseEvent

object MqConstants {

    const val VERSION_MAJOR = 1

    object ResponseCode {
       const val ERROR = 400
       const val FORBIDDEN = 403
       const val UNKNOWN = 404
       const val OK = 200
       const val ACCEPTED = 202
       const val CONTROLLER = 500
       const val CONFLICT = 409
    }

    /**
     * OFFLINE is 0xFF, so its hex text in a request is "ff".
     */
    object RequestType {

        const val DEFAULT = 0
        internal const val STATUS = 1
        internal const val FILTER = 2
        //    测量水质
        internal const val MONITOR = 6
        internal const val FRESH = 8
        internal const val UV = 9
        internal const val FAVORITE = 11
        internal const val FIRMWARE_MCU = 15
        internal const val OFFLINE = 0xFF

        /**
         * Only three types have text. Any other type gives an empty string, which Decoder reads as
         * "return EMPTY without a toast".
         */
        fun getDescribe(type: Int): String = when (type) {
            MONITOR -> if (CommonUtil.isChinaLanguage()) "水质监测" else "Monitoring"
            FRESH -> if (CommonUtil.isChinaLanguage()) "焕新" else "Fresh"
            UV -> if (CommonUtil.isChinaLanguage()) "UV杀菌" else "UV"
            else -> ""
        }
    }

    object TIMEOUT {
        internal const val MONITOR = 20
    }

    /**
     * The companion instances are shared. Request.create sends their command as hex, e.g. FAVORITE
     * 11 becomes "b".
     */
    class DesktopRequestEvent(val command: Int) : BaseEvent(command) {
        companion object {
            val monitor = DesktopRequestEvent(RequestType.MONITOR)
            val fresh = DesktopRequestEvent(RequestType.FRESH)
            val uv = DesktopRequestEvent(RequestType.UV)
            val Favorite = DesktopRequestEvent(RequestType.FAVORITE)
            val FIRMWARE_MCU = DesktopRequestEvent(RequestType.FIRMWARE_MCU)
            val Status = DesktopRequestEvent(RequestType.STATUS)
        }
    }

    class DesktopMqEvent private constructor(type: Int, val accepted: Boolean = false) : BaseEvent(type) {
        companion object {
            internal fun toEvent(res: Response<Any>): DesktopMqEvent {
                // The event type is the response status. accepted is true only when data is the
                // ACCEPTED sentinel object itself, and params passes the data on to subscribers.
                val event = DesktopMqEvent(res.status, res.data == Response.ACCEPTED)
                event.params = arrayOf(res.data)
                return event
            }
        }
    }
}
