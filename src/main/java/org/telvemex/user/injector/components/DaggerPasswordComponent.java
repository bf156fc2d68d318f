/*
 * Builds the object graph for the password-change activity and the password-reset fragment.
 * builder() collects a PasswordModule and an ApplicationComponent, and build() goes on only when
 * both are set. The constructor then runs initialize(), which wires a single presenter provider
 * from the module. Each inject call passes that provider's presenter to the base-class members
 * injector of the activity or fragment.
 */
package org.telvemex.user.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.injector.components.ApplicationComponent;
import org.telvemex.library.mvp.base.activity.BaseActivity_MembersInjector;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.user.injector.modules.PasswordModule;
import org.telvemex.user.injector.modules.PasswordModule_ProvidePresenterFactory;
import org.telvemex.user.mvp.password.PasswordModifyActivity;
import org.telvemex.user.mvp.password.PasswordPresenter;
import org.telvemex.user.mvp.password.PasswordResetFragment;

/**
 * Graph for the password screens: one PasswordPresenter per component, bound to the module's view.
 * The application component is required, though nothing of it is used.
 */
public final class DaggerPasswordComponent implements PasswordComponent {
  private Provider<PasswordPresenter> providePresenterProvider;

  private DaggerPasswordComponent(PasswordModule passwordModuleParam) {

    initialize(passwordModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PasswordModule passwordModuleParam) {
    // DoubleCheck makes the first get() call the module's factory and every later get() return
    // that first result. This is why both inject methods below hand out the same presenter object.
    this.providePresenterProvider = DoubleCheck.provider(PasswordModule_ProvidePresenterFactory.create(passwordModuleParam));
  }

  @Override
  public void inject(PasswordModifyActivity activity) {
    injectPasswordModifyActivity(activity);
  }

  @Override
  public void inject(PasswordResetFragment fragment) {
    injectPasswordResetFragment(fragment);
  }

  private PasswordModifyActivity injectPasswordModifyActivity(PasswordModifyActivity instance) {
    // The presenter field is set through the base activity's injector and not on
    // PasswordModifyActivity directly; the instance is returned unchanged.
    BaseActivity_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  private PasswordResetFragment injectPasswordResetFragment(PasswordResetFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private PasswordModule passwordModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder passwordModule(PasswordModule passwordModule) {
      // checkNotNull throws as soon as null is passed, so a null module fails at this setter and
      // not later in build().
      this.passwordModule = Preconditions.checkNotNull(passwordModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public PasswordComponent build() {
      // Each check throws IllegalStateException, naming the class, when its setter was never
      // called. The module is checked first, so if both are missing the module is the one
      // reported.
      Preconditions.checkBuilderRequirement(passwordModule, PasswordModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      // Only the module reaches the component; the application component is checked above but not
      // passed on.
      return new DaggerPasswordComponent(passwordModule);
    }
  }
}
