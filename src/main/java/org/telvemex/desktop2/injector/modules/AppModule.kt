/*
 * Supplies app-wide singletons: the context, RxBus and DAO session come from the App instance, and
 * the device is whatever object was passed in when the module was built.
 */
package org.telvemex.desktop2.injector.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.telvemex.library.App
import org.telvemex.library.dao.DaoSession
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Module
class AppModule(private val device: IotDeviceDetail) {
    @Singleton
    @Provides
    fun provideApplicationContext(): Context {
        return App.getInstance() as Context
    }

    @Singleton
    @Provides
    fun provideRxBus(): RxBus = App.getInstance().getRxBus()

    @Singleton
    @Provides
    fun provideDaoSession(): DaoSession= App.getInstance().getDaoSession()

    @Singleton
    @Provides
    fun provideDevice(): IotDeviceDetail {
        return device
    }
}
