/*
 * Fragment-scoped Dagger component that injects WaterStatisticsFragment from WaterStatisticsModule
 * plus the device, DaoSession, RxBus and Context exposed by AppComponent.
 */
package org.telvemex.cxj.injector.components

import dagger.Component
import org.telvemex.cxj.injector.modules.WaterStatisticsModule
import org.telvemex.cxj.mvp.waterstatistics.WaterStatisticsFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(modules = [WaterStatisticsModule::class], dependencies = [AppComponent::class])
interface WaterStatisticsComponent {
    fun inject(fragment: WaterStatisticsFragment)
}
