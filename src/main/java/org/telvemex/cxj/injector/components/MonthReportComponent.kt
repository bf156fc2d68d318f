/*
 * Fragment-scoped Dagger component that injects MonthReportFragment from MonthReportModule plus
 * AppComponent's exposed bindings. Building it requires an AppComponent instance.
 */
package org.telvemex.cxj.injector.components

import dagger.Component
import org.telvemex.cxj.injector.modules.MonthReportModule
import org.telvemex.cxj.mvp.waterstatistics.MonthReportFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(modules = [MonthReportModule::class], dependencies = [AppComponent::class])
interface MonthReportComponent {
    fun inject(fragment: MonthReportFragment)
}
