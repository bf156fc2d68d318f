/*
 * Root Dagger component that keeps one context, RxBus, DAO session and device per instance; its
 * provision methods are the only bindings its dependent components can draw on.
 */
package org.telvemex.desktop2.injector.components

import android.content.Context
import dagger.Component
import javax.inject.Singleton
import org.telvemex.desktop2.injector.modules.AppModule
import org.telvemex.library.dao.DaoSession
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Component(modules = [AppModule::class])
@Singleton
interface AppComponent {
    fun getContext(): Context
    fun getRxBus(): RxBus
    fun getDaoSession(): DaoSession
    fun getDevice(): IotDeviceDetail
}
