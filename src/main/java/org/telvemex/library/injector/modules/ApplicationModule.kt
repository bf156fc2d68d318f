/*
 * Hands four objects to the singleton graph, all passed in ready-made through the constructor; no
 * provider builds anything, so every request returns the same instance the caller supplied.
 */
package org.telvemex.library.injector.modules

import android.content.Context

import com.polidea.rxandroidble2.RxBleClient

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.telvemex.library.App
import org.telvemex.library.dao.DaoSession
import org.telvemex.library.rxbus.RxBus

@Module
class ApplicationModule(private val context: App, private val daoSession: DaoSession, private val rxBus: RxBus, private val bleClient: RxBleClient) {

    /**
     * Exposes the App instance under the Context type, which is the type ApplicationComponent
     * declares.
     */
    @Provides
    @Singleton
    fun provideApplicationContext(): Context {
        return this.context
    }

    @Provides
    @Singleton
    fun provideRxBus(): RxBus {
        return this.rxBus
    }

    @Provides
    @Singleton
    fun provideDaoSession(): DaoSession {
        return this.daoSession
    }

    @Provides
    @Singleton
    fun provideBleClient(): RxBleClient {
        return this.bleClient
    }
}
