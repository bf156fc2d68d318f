/*
 * Exposes the module's providePresenter(RxBus, Context) as a Factory of HomePresenter. get() pulls
 * one value from each of the two providers and passes both to the module. Nothing is cached, so
 * each call yields whatever the module builds.
 */
package org.telvemex.user.injector.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.rxbus.RxBus;
import org.telvemex.user.mvp.home.HomePresenter;

public final class HomeModule_ProvidePresenterFactory implements Factory<HomePresenter> {
  private final HomeModule module;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<Context> contextProvider;

  public HomeModule_ProvidePresenterFactory(
      HomeModule module,
      Provider<RxBus> rxBusProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.rxBusProvider = rxBusProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomePresenter get() {
    // Java evaluates arguments left to right, so the bus provider is asked before the context
    // provider on every call.
    return providePresenter(module, rxBusProvider.get(), contextProvider.get());
  }

  public static HomeModule_ProvidePresenterFactory create(
      HomeModule module,
      Provider<RxBus> rxBusProvider,
      Provider<Context> contextProvider) {
    return new HomeModule_ProvidePresenterFactory(module, rxBusProvider, contextProvider);
  }

  public static HomePresenter providePresenter(HomeModule instance, RxBus rxBus, Context context) {
    // A null presenter from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePresenter(rxBus, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
