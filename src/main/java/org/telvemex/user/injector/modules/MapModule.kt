/*
 * Dagger module that builds WaterMapPresenter from the map view given at construction and takes
 * nothing from the graph.
 */
package org.telvemex.user.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.user.contact.MapContact
import org.telvemex.user.mvp.map.WaterMapPresenter

@Module
class MapModule(private val mView: MapContact.View){
    @Provides
    @PerActivity
    fun providePresenter(): WaterMapPresenter {
        return WaterMapPresenter(mView)
    }
}
