/*
 * Supplies the app-wide bindings: the context, event bus and DAO session are read from
 * App.instance, while the device is the one passed to the constructor, so all injectors share that
 * object.
 */
package org.telvemex.desktop.injector.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.telvemex.library.App
import org.telvemex.library.dao.DaoSession
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus

@Module
class DesktopAppModule(private val device: YimuDevice) {

    @Provides
    @Singleton
    fun provideApplicationContext(): Context {
        return App.instance
    }

    @Provides
    @Singleton
    fun provideRxBus(): RxBus {
        return App.instance.rxBus
    }

    @Provides
    @Singleton
    fun provideDaoSession(): DaoSession {
        return App.instance.daoSession
    }

    @Provides
    @Singleton
    fun provideDevice(): YimuDevice {
        // Returns the constructor argument unchanged, so each request in this graph gets the same
        // device object.
        return device
    }
}
