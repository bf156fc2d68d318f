/*
 * Lets a component obtain a PasswordPresenter through the Factory interface. Each get() delegates
 * to the module's providePresenter and stores no result.
 */
package org.telvemex.user.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.user.mvp.password.PasswordPresenter;

/**
 * Password Presenter Factory
 */
public final class PasswordModule_ProvidePresenterFactory implements Factory<PasswordPresenter> {
  private final PasswordModule module;

  public PasswordModule_ProvidePresenterFactory(PasswordModule module) {
    this.module = module;
  }

  @Override
  public PasswordPresenter get() {
    return providePresenter(module);
  }

  public static PasswordModule_ProvidePresenterFactory create(PasswordModule module) {
    return new PasswordModule_ProvidePresenterFactory(module);
  }

  public static PasswordPresenter providePresenter(PasswordModule instance) {
    // Turns a null presenter from the module into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
