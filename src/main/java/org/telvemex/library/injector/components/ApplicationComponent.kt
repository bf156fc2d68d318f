/*
 * Application-wide Dagger graph built from ApplicationModule; its four properties expose the
 * context, bus, DAO session and BLE client to dependent components such as ActivityComponent.
 */
package org.telvemex.library.injector.components

import android.content.Context

import com.polidea.rxandroidble2.RxBleClient

import dagger.Component

import javax.inject.Singleton

import org.telvemex.library.dao.DaoSession
import org.telvemex.library.injector.modules.ApplicationModule
import org.telvemex.library.rxbus.RxBus

@Singleton
@Component(modules = arrayOf(ApplicationModule::class))
interface ApplicationComponent {
    // Exposed to sub-graphs.
    val context: Context

    val rxBus: RxBus

    val daoSession: DaoSession

    val rxBleClient: RxBleClient
}
