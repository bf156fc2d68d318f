/*
 * Singleton module for PenAppComponent. The context, RxBus and DaoSession come from the App
 * singleton, while the device and BleManager are the instances passed to the constructor, so every
 * fragment component built on that component shares the same objects.
 */
package org.telvemex.pen.injector.modules

import android.content.Context
import com.clj.fastble.BleManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.telvemex.library.App
import org.telvemex.library.dao.DaoSession
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus

@Module
class PenAppModules(private val device: YimuDevice,
                    private val bleManager: BleManager) {

    @Provides
    @Singleton
    fun provideApplicationContext(): Context {
        // The App instance itself serves as the provided Context.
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
        // This always returns the constructor's device, and @Singleton caches it, so working with
        // a different device needs a new module and component.
        return device
    }

    @Provides
    @Singleton
    fun provideBleManager(): BleManager {
        return bleManager
    }

}
