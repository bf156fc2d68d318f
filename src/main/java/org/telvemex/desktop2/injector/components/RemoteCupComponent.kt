/*
 * Fragment-scoped component for RemoteCupFragment; its presenter gets the device and RxBus through
 * AppComponent, and one component instance caches one presenter.
 */
package org.telvemex.desktop2.injector.components

import dagger.Component
import org.telvemex.desktop2.injector.modules.RemoteCupModule
import org.telvemex.desktop2.mvp.home.remote.RemoteCupFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(dependencies = [(AppComponent::class)],
        modules = [(RemoteCupModule::class)])
interface RemoteCupComponent {
    fun inject(fragment: RemoteCupFragment)
}
