/*
 * Fragment-scoped component that connects RemoteOperationFragment to a RemoteOperationPresenter
 * built from its view plus the device and RxBus exposed by AppComponent.
 */
package org.telvemex.desktop2.injector.components

import dagger.Component
import org.telvemex.desktop2.injector.modules.RemoteOperationModule
import org.telvemex.desktop2.mvp.home.remote.RemoteOperationFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(dependencies = [(AppComponent::class)],
        modules = [(RemoteOperationModule::class)])
interface RemoteOperationComponent {
    fun inject(fragment: RemoteOperationFragment)
}
