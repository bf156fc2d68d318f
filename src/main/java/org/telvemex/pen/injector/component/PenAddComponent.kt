/*
 * Fragment-scoped component that injects PenScanFragment from PenAddModules alone, since it
 * declares no PenAppComponent dependency.
 */
package org.telvemex.pen.injector.component

import dagger.Component
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.pen.injector.modules.PenAddModules
import org.telvemex.pen.mvp.add.PenScanFragment

@PerFragment
@Component(modules = arrayOf(PenAddModules::class))
interface PenAddComponent {

    fun inject(fragment: PenScanFragment)

}
