/*
 * Fragment-scoped component built from RemoteFavoriteModule and DesktopAppComponent. Its inject
 * overloads are chosen by parameter type, so each of the two fragments receives its own members.
 */
package org.telvemex.desktop.injector.components

import dagger.Component
import org.telvemex.desktop.injector.modules.RemoteFavoriteModule
import org.telvemex.desktop.mvp.home.remote.RemoteFavoriteFragment
import org.telvemex.desktop.mvp.home.remote.RemoteTemperatureFragment
import org.telvemex.library.injector.annotation.PerFragment

@Component(dependencies = arrayOf(DesktopAppComponent::class), modules = arrayOf(RemoteFavoriteModule::class))
@PerFragment
interface RemoteFavoriteComponent {
    fun inject(remoteFavouriteFragment: RemoteFavoriteFragment)
    fun inject(remoteTemperatureFragment: RemoteTemperatureFragment)
}
