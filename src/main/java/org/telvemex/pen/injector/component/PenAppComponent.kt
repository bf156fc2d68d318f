/*
 * Singleton Dagger component over PenAppModules that exposes the app-wide context, event bus,
 * database session, current device and BLE manager. The fragment components list it as a
 * dependency so their modules can receive these objects.
 */
package org.telvemex.pen.injector.component

import android.content.Context
import com.clj.fastble.BleManager
import dagger.Component
import javax.inject.Singleton
import org.telvemex.library.dao.DaoSession
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus
import org.telvemex.pen.injector.modules.PenAppModules

@Singleton
@Component(modules = arrayOf(PenAppModules::class))
interface PenAppComponent {
    fun getContext(): Context

    fun setContext(context: Context)

    fun getRxBus(): RxBus

    fun getDaoSession(): DaoSession

    fun getDevice(): YimuDevice

    fun setDevice(device: YimuDevice)

    fun getBleManager(): BleManager
}
