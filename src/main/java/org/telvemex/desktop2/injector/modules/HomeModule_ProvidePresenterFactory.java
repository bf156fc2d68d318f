/*
 * Creates a MainPresenter from the held HomeModule, which takes only an RxBus. Each get call reads
 * the bus provider and passes the bus to the static providePresenter. That method calls the module
 * and throws NullPointerException when the module returns null.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.MainPresenter;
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
    // The bus provider is read on every call, so a failure from that provider stops presenter
    // creation before the module is reached.
    return providePresenter(module, rxBusProvider.get());
  }

  public static HomeModule_ProvidePresenterFactory create(HomeModule module,
      Provider<RxBus> rxBusProvider) {
    return new HomeModule_ProvidePresenterFactory(module, rxBusProvider);
  }

  public static MainPresenter providePresenter(HomeModule instance, RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
