/*
 * Supplies a RemoteCupFragment with a RemoteCupPresenter. The Builder requires a RemoteCupModule
 * and an AppComponent. initialize adapts the AppComponent's device and RxBus into providers, then
 * hands both to the presenter factory. That factory is wrapped in DoubleCheck, so every inject on
 * one component uses the same presenter. Unlike the monitor component, this one does not keep the
 * AppComponent after wiring.
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.RemoteCupModule;
import org.telvemex.desktop2.injector.modules.RemoteCupModule_ProvidePresenterFactory;
import org.telvemex.desktop2.mvp.home.presenter.RemoteCupPresenter;
import org.telvemex.desktop2.mvp.home.remote.RemoteCupFragment;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerRemoteCupComponent implements RemoteCupComponent {
  /**
   * This provider does not cache: each get reads the device from the AppComponent again.
   */
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<RemoteCupPresenter> providePresenterProvider;

  private DaggerRemoteCupComponent(RemoteCupModule remoteCupModuleParam, AppComponent appComponentParam) {

    initialize(remoteCupModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RemoteCupModule remoteCupModuleParam,
      final AppComponent appComponentParam) {

    // Both adapters are created before the presenter factory below, because the factory takes them
    // as arguments.
    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);

    // The first get builds the presenter from the module, device and RxBus. Later gets return that
    // same instance.
    this.providePresenterProvider =
        DoubleCheck.provider(
            RemoteCupModule_ProvidePresenterFactory.create(
                remoteCupModuleParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(RemoteCupFragment fragment) {
    injectRemoteCupFragment(fragment);
  }

  /**
   * Only the presenter is injected, through the base fragment's injector. The same instance is
   * returned.
   */
  private RemoteCupFragment injectRemoteCupFragment(RemoteCupFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  /**
   * The setters reject null with NullPointerException. build throws IllegalStateException if
   * either the module or the AppComponent is missing.
   */
  public static final class Builder {
    private RemoteCupModule remoteCupModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder remoteCupModule(RemoteCupModule remoteCupModule) {
      this.remoteCupModule = Preconditions.checkNotNull(remoteCupModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RemoteCupComponent build() {
      Preconditions.checkBuilderRequirement(remoteCupModule, RemoteCupModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRemoteCupComponent(remoteCupModule, appComponent);
    }
  }

  /**
   * Forwards to AppComponent.getDevice. A null result throws NullPointerException with the given
   * message.
   */
  private static class DeviceProvider implements Provider<IotDeviceDetail> {
    private final AppComponent appComponent;

    DeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IotDeviceDetail get() {
      return Preconditions.checkNotNull(
          appComponent.getDevice(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to AppComponent.getRxBus with the same null check.
   */
  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(
          appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
