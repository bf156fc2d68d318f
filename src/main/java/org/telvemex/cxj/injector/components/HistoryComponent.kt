/*
 * Fragment-scoped Dagger component that injects HistoryFragment from HistoryModule plus
 * AppComponent's exposed bindings. Building it requires an AppComponent instance.
 */
package org.telvemex.cxj.injector.components

import dagger.Component
import org.telvemex.cxj.injector.modules.HistoryModule
import org.telvemex.cxj.mvp.home.history.HistoryFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(modules = [HistoryModule::class], dependencies = [AppComponent::class])
interface HistoryComponent {
    fun inject(fragment: HistoryFragment)
}
