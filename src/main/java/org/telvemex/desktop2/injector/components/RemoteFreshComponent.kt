/*
 * Builds RemoteFreshFragment's presenter once per component instance from RemoteFreshModule, using
 * the device and RxBus singletons that AppComponent exposes.
 */
package org.telvemex.desktop2.injector.components

import dagger.Component
import org.telvemex.desktop2.injector.modules.RemoteFreshModule
import org.telvemex.desktop2.mvp.home.remote.RemoteFreshFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(dependencies = [(AppComponent::class)],
        modules = [(RemoteFreshModule::class)])
interface RemoteFreshComponent {
    fun inject(fragment: RemoteFreshFragment)
}
