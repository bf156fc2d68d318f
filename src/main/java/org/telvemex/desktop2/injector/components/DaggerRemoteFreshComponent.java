/*
 * Supplies a RemoteFreshFragment with a RemoteFreshPresenter. The Builder requires a
 * RemoteFreshModule and an AppComponent. initialize wraps the AppComponent's device and RxBus
 * getters as providers and passes them to the presenter factory. That factory is cached by
 * DoubleCheck, so one component builds the presenter once and reuses it on each inject. The
 * AppComponent is used only during wiring and is not stored in a field.
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.RemoteFreshModule;
import org.telvemex.desktop2.injector.modules.RemoteFreshModule_ProvidePresenterFactory;
import org.telvemex.desktop2.mvp.home.presenter.RemoteFreshPresenter;
import org.telvemex.desktop2.mvp.home.remote.RemoteFreshFragment;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerRemoteFreshComponent implements RemoteFreshComponent {
  /**
   * Each get calls the AppComponent again; no value is kept here.
   */
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<RemoteFreshPresenter> providePresenterProvider;

  private DaggerRemoteFreshComponent(RemoteFreshModule remoteFreshModuleParam, AppComponent appComponentParam) {

    initialize(remoteFreshModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RemoteFreshModule remoteFreshModuleParam,
      final AppComponent appComponentParam) {

    // These adapters must be assigned first, because the presenter factory below receives them as
    // constructor arguments.
    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);

    // DoubleCheck delays building until the first get, then returns the same RemoteFreshPresenter
    // on every later call.
    this.providePresenterProvider =
        DoubleCheck.provider(
            RemoteFreshModule_ProvidePresenterFactory.create(
                remoteFreshModuleParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(RemoteFreshFragment fragment) {
    injectRemoteFreshFragment(fragment);
  }

  /**
   * The presenter is set through the base fragment's injector, and the same fragment instance is
   * returned.
   */
  private RemoteFreshFragment injectRemoteFreshFragment(RemoteFreshFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  /**
   * Null arguments to the setters throw NullPointerException. build throws IllegalStateException
   * if either setter was skipped, so both must be called before build.
   */
  public static final class Builder {
    private RemoteFreshModule remoteFreshModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder remoteFreshModule(RemoteFreshModule remoteFreshModule) {
      this.remoteFreshModule = Preconditions.checkNotNull(remoteFreshModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RemoteFreshComponent build() {
      Preconditions.checkBuilderRequirement(remoteFreshModule, RemoteFreshModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRemoteFreshComponent(remoteFreshModule, appComponent);
    }
  }

  /**
   * Reads the device from the AppComponent on every get. A null result throws NullPointerException
   * with the given message.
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
   * Reads the RxBus from the AppComponent on every get and rejects null the same way.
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
