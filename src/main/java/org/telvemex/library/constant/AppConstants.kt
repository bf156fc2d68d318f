package org.telvemex.library.constant

import org.telvemex.library.api.HttpManager
import org.telvemex.library.comm.utils.CommonUtil

object AppConstants {
    /**
     * 服务器环境类型
     */
    private const val SERVER_TYPE_PROD = 0
    private const val SERVER_TYPE_TEST = 1
    private const val SERVER_TYPE_DEV = 2

    /**
     * 当前服务器类型
     */
    const val server_type = SERVER_TYPE_PROD

    /**
     * APP 服务器地址
     */
    private const val LOCAL_SERVER_URL: String = "http://192.168.8.129:8088/apis/"
    /**
     * Every base URL ends in "/apis/"; the page paths below are appended with no slash of their
     * own.
     */
    private const val DEV_SERVER_URL: String = "https://app-dev.vendor.example/apis/"
    private const val TEST_SERVER_URL: String = "https://app-test.vendor.example/apis/"
    private const val PROD_SERVER_URL: String = "https://app.vendor.example/apis/"

    /**
     * Fixed at object init from server_type, which is const PROD, so this is PROD_SERVER_URL; any
     * type other than TEST or DEV also falls to production. The setting app.server.url (a system
     * property) points it at another server, e.g. the stand-in server on this machine.
     */
    val APP_SERVER_URL: String = System.getProperty("app.server.url") ?: when (server_type) {
        SERVER_TYPE_TEST -> {
            TEST_SERVER_URL
        }
        SERVER_TYPE_DEV -> {
            DEV_SERVER_URL
        }
        else -> {
            PROD_SERVER_URL
        }
    }

    /**
     * 物联网服务器
     */
    private const val IOT_TEST_SERVER_URL: String = "iot-test.vendor.example"
    private const val IOT_DEV_SERVER_URL: String = "iot-dev.vendor.example"
    private const val IOT_PROD_SERVER_URL: String = "iot.vendor.example"
    /**
     * Host name only, without scheme or port; paired with MQTT_PORT by the same server_type. The
     * setting iot.server.host (a system property) points it at another host.
     */
    val IOT_SERVER_URL: String = System.getProperty("iot.server.host") ?: when (server_type) {
        SERVER_TYPE_TEST -> {
            IOT_TEST_SERVER_URL
        }
        SERVER_TYPE_DEV -> {
            IOT_DEV_SERVER_URL
        }
        else -> {
            IOT_PROD_SERVER_URL
        }
    }

    /**
     * MQTT端口号
     */
    private val TEST_MQTT_PORT = 2883
    private val DEV_MQTT_PORT = 1883
    private val PROD_MQTT_PORT = 1883
    /**
     * TEST uses 2883; DEV and PROD both use 1883. The setting mqtt.port (a system property) gives
     * another port.
     */
    val MQTT_PORT = System.getProperty("mqtt.port")?.toInt() ?: when (server_type) {
        SERVER_TYPE_TEST -> {
            TEST_MQTT_PORT
        }
        SERVER_TYPE_DEV -> {
            DEV_MQTT_PORT
        }
        else -> {
            PROD_MQTT_PORT
        }
    }

    /**
     * 用户协议地址
     */
    fun AGREEMENT(): String {
        return if (CommonUtil.isChinaLanguage()) {
            "" + APP_SERVER_URL + "static/protocol/agreement-zh_CN.html"
        } else {
            "" + APP_SERVER_URL + "static/protocol/agreement-en_US.html"
        }
    }

    /**
     * 帮助地址
     */
    fun HELP(): String {
        return if (CommonUtil.isChinaLanguage()) {
            "" + APP_SERVER_URL + "static/protocol/help-zh_CN.html"
        } else {
            "" + APP_SERVER_URL + "static/protocol/help-en_US.html"
        }
    }

    /**
     * 桌面帮助地址
     */
    fun DESKTOP_HELP(): String {
        return if (CommonUtil.isChinaLanguage()) {
            "" + APP_SERVER_URL + "static/protocol/help-desktop.html"
        } else {
            "" + APP_SERVER_URL + "static/protocol/help-desktop_US.html"
        }
    }

    /**
     * 校准帮助视频
     */
    fun CALIBRATION_VIDEO_URL(): String {
        // Fixed hosts, not built on APP_SERVER_URL, so server_type does not affect them; the
        // setting calibration.video.url points at another.
        return System.getProperty("calibration.video.url") ?: if (CommonUtil.isChinaLanguage()) {
            "https://media.vendor.example/video/calibration-zh_CN.mp4"
        } else {
            "https://media.vendor.example/video/calibration-en_US.mp4"
        }
    }

    /**
     * 微信
     */
    val WECHAT_QR_CODE = "" + APP_SERVER_URL + "static/images/qr_wechat.png"

    /**
     * 协议
     */
    fun PROTOCOL(): String {
        // Prefixed with HttpManager.APP_HOST rather than APP_SERVER_URL like the pages above.
        return "${HttpManager.APP_HOST}${if (CommonUtil.isChinaLanguage()) "static/protocol/user-agreement-zh_CN.html" else "static/protocol/agreement-en_US.html"}"
    }

    /**
     * 隐私政策
     */
    fun PRIVACY(): String {
        return "${HttpManager.APP_HOST}${if (CommonUtil.isChinaLanguage()) "static/protocol/privacy-zh_CN.html" else "static/protocol/agreement-en_US.html"}"
    }


    /**
     * 账号输入框限制输入字符个数
     */
    const val NAME_MIN_LENGTH = 2
    const val NAME_MAX_LENGTH = 20

    /**
     * 淘宝链接
     */
    const val TAOBAO_URL = "https://www.vendor.example/shop"

    /**
     * Desktop 淘宝
     */
    const val SHOP_DESKTOP_TAOBAO = "https://store.vendor.example/shop/view_shop.htm?spm=a220m.1000862.1000725.3.00000000&user_number_id=0000000000&rn=00000000000000000000000000000000"

    /**
     * Desktop 苏宁
     */
    const val SHOP_DESKTOP_SUNING = "https://www.vendor.example/shop/desktop/suning"

    /**
     * Desktop 京东
     */
    const val SHOP_DESKTOP_JD = "https://jdshop.vendor.example/?shopId=0000000000&utm_source=iosapp&utm_medium=appshare&utm_campaign=t_000000000&utm_term=CopyURL&ad_od=share&gx=PLACEHOLDER"

    /**
     * Desktop 有品
     */
    const val SHOP_DESKTOP_YOUPIN = "https://www.vendor.example/shop/desktop/youpin"

    /**
     * DEV
     * 设备HOSTNAME
     */
    const val DEV_HOSTNAME = "app-dev.vendor.example"
    /**
     * Bare host names, matching the hosts of DEV_SERVER_URL and PROD_SERVER_URL.
     */
    const val PROD_HOSTNAME = "app.vendor.example"
}
