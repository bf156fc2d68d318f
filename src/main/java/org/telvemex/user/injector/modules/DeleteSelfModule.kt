/*
 * Dagger module that builds DeleteSelfPresenter from a view and an RxBus, both supplied when the
 * module is constructed rather than taken from the graph.
 */
package org.telvemex.user.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.rxbus.RxBus
import org.telvemex.user.contact.DeleteSelfContact
import org.telvemex.user.mvp.deleteself.DeleteSelfPresenter

@Module
class DeleteSelfModule(
    private val mView: DeleteSelfContact.View,
    private val rxBus: RxBus
) {
    /**
     * Because of this scope, Dagger calls this method once per component and reuses the result.
     */
    @Provides
    @PerFragment
    fun providePresenter() : DeleteSelfPresenter{
        return DeleteSelfPresenter(mView, rxBus)
    }
}
