/*
 * Adapts the module's providePresenter(RxBus) to a Factory of UserInfoPresenter. The bus comes
 * from a provider at call time, not at construction. DaggerUserInfoComponent wraps this factory in
 * DoubleCheck, so there it runs only once.
 */
package org.telvemex.user.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.rxbus.RxBus;
import org.telvemex.user.mvp.home.UserInfoPresenter;

/**
 * UserInfoPresenter Factory
 */
public final class UserInfoModule_ProvidePresenterFactory implements Factory<UserInfoPresenter> {
    private final UserInfoModule module;
    private final Provider<RxBus> rxBusProvider;

    public UserInfoModule_ProvidePresenterFactory(UserInfoModule module, Provider<RxBus> rxBusProvider) {
        this.module = module;
        this.rxBusProvider = rxBusProvider;
    }

    @Override
    public UserInfoPresenter get() {
        // A fresh bus lookup happens on each get(), before the module is called.
        return providePresenter(module, rxBusProvider.get());
    }

    public static UserInfoModule_ProvidePresenterFactory create(UserInfoModule module, Provider<RxBus> rxBusProvider) {
        return new UserInfoModule_ProvidePresenterFactory(module, rxBusProvider);
    }

    public static UserInfoPresenter providePresenter(UserInfoModule instance, RxBus rxBus) {
        // Static entry used by get() and by callers that already hold a bus; a null presenter
        // throws NullPointerException.
        return Preconditions.checkNotNull(instance.providePresenter(rxBus), "Cannot return null from a non-@Nullable @Provides method");
    }
}
