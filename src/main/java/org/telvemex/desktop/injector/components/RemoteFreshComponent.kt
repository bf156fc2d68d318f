/*
 * Fragment-scoped component that injects RemoteFreshFragment from RemoteFreshModule and the
 * bindings DesktopAppComponent exposes.
 */
package org.telvemex.desktop.injector.components

import dagger.Component
import org.telvemex.desktop.injector.modules.RemoteFreshModule
import org.telvemex.desktop.mvp.home.remote.RemoteFreshFragment
import org.telvemex.library.injector.annotation.PerFragment

@Component(dependencies = arrayOf(DesktopAppComponent::class), modules = arrayOf(RemoteFreshModule::class))
@PerFragment
interface RemoteFreshComponent {
    fun inject(remoteFreshFragment: RemoteFreshFragment)
}
