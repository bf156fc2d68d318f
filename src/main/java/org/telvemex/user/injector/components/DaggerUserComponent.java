/*
 * Supplies one presenter to three login-related fragments and a splash activity. The builder takes
 * a UserModule and an ApplicationComponent and will not build until both are set. Construction
 * wraps the module's presenter factory in DoubleCheck. Each public inject call passes the screen
 * to a private helper that writes that cached presenter into the screen's base-class field.
 */
package org.telvemex.user.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.injector.components.ApplicationComponent;
import org.telvemex.library.mvp.base.activity.BaseActivity_MembersInjector;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.user.injector.modules.UserModule;
import org.telvemex.user.injector.modules.UserModule_ProvidePresenterFactory;
import org.telvemex.user.mvp.SplashActivity;
import org.telvemex.user.mvp.login.SignChooseFragment;
import org.telvemex.user.mvp.login.SignInFragment;
import org.telvemex.user.mvp.login.UserPresenter;
import org.telvemex.user.mvp.sign.SignUpFragment;

public final class DaggerUserComponent implements UserComponent {
  /**
   * Caching provider: the first get() calls the module's providePresenter, and each later get()
   * returns that same object, so every screen injected through this component shares one
   * presenter.
   */
  private Provider<UserPresenter> providePresenterProvider;

  private DaggerUserComponent(UserModule userModuleParam, ApplicationComponent applicationComponentParam) {

    initialize(userModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final UserModule userModuleParam, ApplicationComponent applicationComponentParam) {
    // Without the DoubleCheck wrapper, each inject call would build a fresh presenter from the
    // module.
    this.providePresenterProvider = DoubleCheck.provider(UserModule_ProvidePresenterFactory.create(userModuleParam));
  }

  @Override
  public void inject(SignChooseFragment signChooseFragment) {
    injectSignChooseFragment(signChooseFragment);
  }

  @Override
  public void inject(SignUpFragment signUpFragment) {
    injectSignUpFragment(signUpFragment);
  }

  @Override
  public void inject(SignInFragment signInFragment) {
    injectSignInFragment(signInFragment);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  private SignChooseFragment injectSignChooseFragment(SignChooseFragment instance) {
    // The presenter field is declared in the fragment base class, so BaseFragment's member
    // injector sets it, not the fragment's own.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  private SignInFragment injectSignInFragment(SignInFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    // Activities go through BaseActivity's injector instead, but receive the same cached presenter
    // as the fragments.
    BaseActivity_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private UserModule userModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder userModule(UserModule userModule) {
      // A null module throws NullPointerException here, at the setter, rather than later in
      // build().
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public UserComponent build() {
      // Throws IllegalStateException naming the type if its setter was never called, so no
      // component is made with a missing dependency.
      Preconditions.checkBuilderRequirement(userModule, UserModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerUserComponent(userModule, applicationComponent);
    }
  }
}
