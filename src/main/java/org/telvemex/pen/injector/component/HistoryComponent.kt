/*
 * Fragment-scoped Dagger component that injects HistoryFragment from HistoryModules, taking the
 * device and other shared objects from the PenAppComponent it depends on.
 */
package org.telvemex.pen.injector.component

import dagger.Component
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.pen.injector.modules.HistoryModules
import org.telvemex.pen.mvp.history.HistoryFragment

@PerFragment
@Component(dependencies = arrayOf(PenAppComponent::class),
        modules = arrayOf(HistoryModules::class))
interface HistoryComponent {

    fun inject(fragment: HistoryFragment)

}
