/*
 * Dagger module for app-wide singletons: the context, RxBus and DaoSession are read from the
 * App.instance singleton, while the device detail is whatever object was handed to the
 * constructor.
 */
package org.telvemex.cxj.injector.modules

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

    @Provides
    @Singleton
    fun provideApplicationContext(): Context = App.instance

    @Provides
    @Singleton
    fun provideRxBus(): RxBus = App.instance.rxBus

    @Provides
    @Singleton
    fun provideDaoSession(): DaoSession = App.instance.daoSession

    @Provides
    @Singleton
    fun provideDevice(): IotDeviceDetail = device

}
