/*
 * Injects HistoryFragment with a per-fragment adapter and presenter from HistoryModule, while the
 * device and RxBus come through the AppComponent dependency.
 */
package org.telvemex.desktop2.injector.components

import dagger.Component
import org.telvemex.desktop2.injector.modules.HistoryModule
import org.telvemex.desktop2.mvp.home.history.HistoryFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(dependencies = [(AppComponent::class)],
        modules = [(HistoryModule::class)])
interface HistoryComponent {
    fun inject(fragment: HistoryFragment)
}
