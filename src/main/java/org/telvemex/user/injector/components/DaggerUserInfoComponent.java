/*
 * Builds the home activity's presenter from a UserInfoModule plus an RxBus taken from an
 * ApplicationComponent, and injects it into HomeActivity. The builder requires both dependencies
 * as non-null values. initialize chains a provider that reads the bus from the application
 * component into the module's presenter factory. It wraps the result in DoubleCheck, so the
 * presenter is created once, on first injection, and then reused.
 */
package org.telvemex.user.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.injector.components.ApplicationComponent;
import org.telvemex.library.mvp.base.activity.BaseActivity_MembersInjector;
import org.telvemex.library.rxbus.RxBus;
import org.telvemex.user.injector.modules.UserInfoModule;
import org.telvemex.user.injector.modules.UserInfoModule_ProvidePresenterFactory;
import org.telvemex.user.mvp.home.HomeActivity;
import org.telvemex.user.mvp.home.UserInfoPresenter;

public final class DaggerUserInfoComponent implements UserInfoComponent {
  private Provider<RxBus> getRxBusProvider;

  private Provider<UserInfoPresenter> providePresenterProvider;

  private DaggerUserInfoComponent(UserInfoModule userInfoModuleParam, ApplicationComponent applicationComponentParam) {

    initialize(userInfoModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final UserInfoModule userInfoModuleParam, final ApplicationComponent applicationComponentParam) {
    // The bus is looked up lazily: getRxBus runs only when the presenter factory is first asked
    // for a presenter, not while the component is being built.
    this.getRxBusProvider = new ApplicationComponentGetRxBusProvider(applicationComponentParam);
    this.providePresenterProvider = DoubleCheck.provider(UserInfoModule_ProvidePresenterFactory.create(userInfoModuleParam, getRxBusProvider));
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  private HomeActivity injectHomeActivity(HomeActivity instance) {
    // The first call creates the presenter, which also fetches the bus; later calls on this
    // component reuse it.
    BaseActivity_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private UserInfoModule userInfoModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder userInfoModule(UserInfoModule userInfoModule) {
      this.userInfoModule = Preconditions.checkNotNull(userInfoModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public UserInfoComponent build() {
      // Either missing setter makes build() throw IllegalStateException before any provider is
      // wired.
      Preconditions.checkBuilderRequirement(userInfoModule, UserInfoModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerUserInfoComponent(userInfoModule, applicationComponent);
    }
  }

  /**
   * Adapts the application component's getRxBus accessor to the Provider interface that the
   * presenter factory takes.
   */
  private static class ApplicationComponentGetRxBusProvider implements Provider<RxBus> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentGetRxBusProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RxBus get() {
      // A null bus from the application component fails here with NullPointerException and never
      // reaches the presenter.
      return Preconditions.checkNotNull(applicationComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
