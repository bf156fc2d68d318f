/*
 * Fragment-scoped component that injects RemoteOperationFragment from RemoteOperationModule, and
 * it needs a built DesktopAppComponent.
 */
package org.telvemex.desktop.injector.components

import dagger.Component
import org.telvemex.desktop.injector.modules.RemoteOperationModule
import org.telvemex.desktop.mvp.home.remote.RemoteOperationFragment
import org.telvemex.library.injector.annotation.PerFragment

@Component(dependencies = arrayOf(DesktopAppComponent::class), modules = arrayOf(RemoteOperationModule::class))
@PerFragment
interface RemoteOperationComponent {
    fun inject(remoteOperationFragment: RemoteOperationFragment)
}
