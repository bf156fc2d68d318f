/*
 * Hooks into init to store itself and the app object in companion fields and to set up BleManager,
 * then offers helpers that read or edit the current user and its devices.
 */
package org.telvemex.fount

import android.app.Application

import com.clj.fastble.BleManager

import org.telvemex.library.App
import org.telvemex.library.IApp
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.User

class TapApplication : IApp() {

    /**
     * 初始化系统默认参数
     */
    override fun onInit() {
        instance = this
        initDefaultValue(app as Application)
        application = app
    }

    /**
     * 系统默认参数
     */
    private fun initDefaultValue(application: Application) {
        BleManager.getInstance().init(application)
    }

    /**
     * Throws when app.user is null, so callers must wait until a user is set.
     */
    override val user: User
        get() = app.user!!


    fun getSmartDeviceById(deviceId: String): SmartDevice? {
        /*获取user实例*/
        val user = user
        // Returns the first device whose deviceId matches, or null when the list is null or
        // nothing matches.
        return if (user.deviceList != null) user.deviceList.firstOrNull { it.deviceId == deviceId } else null
    }

    /**
     * 将新设备的数据复制到旧设备对象
     */
    fun replaceDevice(old: SmartDevice, nez: SmartDevice) {
        old.copyObj(nez)
    }

    fun changeNickName(nickname: String) {
        user.nickname = nickname
    }

    fun changeUserIcon(path: String) {
        user.figureUrl = path
    }

    companion object {

        lateinit var instance: TapApplication

        lateinit var application: App
    }
}
