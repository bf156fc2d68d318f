/*
 * Lets a component obtain a UserPresenter through the Factory interface. DaggerUserComponent wraps
 * this factory in DoubleCheck, so its login fragments and splash activity share one result.
 */
package org.telvemex.user.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.user.mvp.login.UserPresenter;

/**
 * UserPresenter工厂
 */
public final class UserModule_ProvidePresenterFactory implements Factory<UserPresenter> {
  private final UserModule module;

  public UserModule_ProvidePresenterFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public UserPresenter get() {
    return providePresenter(module);
  }

  public static UserModule_ProvidePresenterFactory create(UserModule module) {
    return new UserModule_ProvidePresenterFactory(module);
  }

  public static UserPresenter providePresenter(UserModule instance) {
    // A null return from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
