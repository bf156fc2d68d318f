/*
 * A singleton-scoped Dagger component built from AppModule. Its provision properties expose the
 * device, DaoSession, RxBus and Context to the components that list it as a dependency.
 */
package org.telvemex.cxj.injector.components

import android.content.Context
import dagger.Component
import javax.inject.Singleton
import org.telvemex.cxj.injector.modules.AppModule
import org.telvemex.library.dao.DaoSession
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Component(modules = [AppModule::class])
@Singleton
interface AppComponent {
    val device: IotDeviceDetail // 对外输出 device
    val daoSession: DaoSession
    val rxBus: RxBus
    val context: Context
}
