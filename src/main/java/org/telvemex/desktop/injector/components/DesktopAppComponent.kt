/*
 * Root singleton Dagger graph, built from DesktopAppModule. Its provision methods expose the
 * context, RxBus, DaoSession and device to the components that depend on it.
 */
package org.telvemex.desktop.injector.components

import android.content.Context
import dagger.Component
import javax.inject.Singleton
import org.telvemex.desktop.injector.modules.DesktopAppModule
import org.telvemex.library.dao.DaoSession
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus

@Component(modules = [DesktopAppModule::class])
@Singleton
interface DesktopAppComponent {
    // to be seen in other components
    fun getContext() : Context
    fun getRxBus() : RxBus
    fun getDaoSession() : DaoSession
    fun getDevice() : YimuDevice
}
