/*
 * Builds a MainPresenter from HomeModule's providePresenter, which needs only an RxBus. The bus
 * comes from a Provider that is resolved afresh on each get call, and the module method is invoked
 * each time, so this factory keeps no presenter of its own.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.presenter.MainPresenter;
import org.telvemex.library.rxbus.RxBus;

public final class HomeModule_ProvidePresenterFactory implements Factory<MainPresenter> {
  private final HomeModule module;

  private final Provider<RxBus> rxBusProvider;

  public HomeModule_ProvidePresenterFactory(HomeModule module, Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public MainPresenter get() {
    return providePresenter(module, rxBusProvider.get());
  }

  public static HomeModule_ProvidePresenterFactory create(HomeModule module,
      Provider<RxBus> rxBusProvider) {
    return new HomeModule_ProvidePresenterFactory(module, rxBusProvider);
  }

  /**
   * A null presenter from the module raises NullPointerException carrying the message below.
   */
  public static MainPresenter providePresenter(HomeModule instance, RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
