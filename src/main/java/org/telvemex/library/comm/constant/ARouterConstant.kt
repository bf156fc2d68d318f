/*
 * Holds string constants for ARouter navigation. Extra names the bundle keys for passing a device
 * and its type. Path lists route paths grouped by their first segment, and
 * ActivityUtils.startActivity(path, ...) builds routes from these values.
 */
package org.telvemex.library.comm.constant

class ARouterConstant {
    object Extra {
        /**
         * These are bundle keys, not routes, so sender and receiver must read and write the same
         * constant.
         */
        const val HOME_DEVICE = "device"
        const val HOME_DEVICE_TYPE = "type"
    }

    object Path {
        const val APP_TEST = "/app/test"

        const val ABOUT = "/fount/about"
        const val FOUNT_HOME = "/fount/home"
        const val FOUNT_ADD = "/fount/add"
        const val HISTORY = "/fount/history"
        const val HISTORY_DAY = "/fount/history_day"

        const val DESKTOP_HOME = "/desktop/home"
        const val DESKTOP_ADD = "/desktop/add"

        const val DESKTOP2_HOME = "/desktop2/home"
        const val DESKTOP2_ADD = "/desktop2/add"

        const val CXJ_HOME = "/cxj/home"
        const val CXJ_ADD = "/cxj/add"

        const val PEN_HOME = "/pen/home"
        const val PEN_ADD = "/pen/add"

        const val LOGIN = "/user/login"
        const val SPLASH = "/user/splash"
        const val PASSWORD_MODIFY = "/user/password/modify"
        const val DEVICE_HOME = "/user/home"
        const val MAP = "/user/map"
    }
}
