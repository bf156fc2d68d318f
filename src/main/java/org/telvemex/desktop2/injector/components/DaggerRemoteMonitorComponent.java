/*
 * Connects a RemoteMonitorFragment to its presenter. The Builder collects a RemoteMonitorModule
 * and an AppComponent, both required, and build hands them to the private constructor, which runs
 * initialize once to chain the providers. The device and RxBus providers pass each get call on to
 * the AppComponent. The presenter provider feeds those two values into the module's presenter
 * factory and is wrapped in DoubleCheck. inject then places the resulting presenter into the
 * fragment through BaseFragment_MembersInjector.
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.RemoteMonitorModule;
import org.telvemex.desktop2.injector.modules.RemoteMonitorModule_ProvidePresenterFactory;
import org.telvemex.desktop2.mvp.home.presenter.RemoteMonitorPresenter;
import org.telvemex.desktop2.mvp.home.remote.RemoteMonitorFragment;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerRemoteMonitorComponent implements RemoteMonitorComponent {
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<RemoteMonitorPresenter> providePresenterProvider;

  private DaggerRemoteMonitorComponent(RemoteMonitorModule remoteMonitorModuleParam,
      AppComponent appComponentParam) {
    initialize(remoteMonitorModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: the device and RxBus providers must be assigned before they are passed to
   * the presenter factory on the next statement, or the factory would capture null providers.
   */
  private void initialize(final RemoteMonitorModule remoteMonitorModuleParam,
      final AppComponent appComponentParam) {
    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);
    // DoubleCheck keeps the first presenter it builds, so every fragment injected through one
    // component instance shares one presenter. The device and RxBus are read from the AppComponent
    // only during that first build.
    this.providePresenterProvider =
        DoubleCheck.provider(RemoteMonitorModule_ProvidePresenterFactory.create(remoteMonitorModuleParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(RemoteMonitorFragment remoteMonitorFragment) {
    injectRemoteMonitorFragment(remoteMonitorFragment);
  }

  private RemoteMonitorFragment injectRemoteMonitorFragment(
      RemoteMonitorFragment instance) {
    // The first inject call is where the presenter is actually built. A null device or bus from
    // the AppComponent surfaces here as a NullPointerException.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RemoteMonitorModule remoteMonitorModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder remoteMonitorModule(RemoteMonitorModule remoteMonitorModule) {
      // A null module is rejected immediately with a NullPointerException, not later at build
      // time.
      this.remoteMonitorModule = Preconditions.checkNotNull(remoteMonitorModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RemoteMonitorComponent build() {
      // If either setter was never called, build throws IllegalStateException before any component
      // exists.
      Preconditions.checkBuilderRequirement(remoteMonitorModule, RemoteMonitorModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRemoteMonitorComponent(remoteMonitorModule, appComponent);
    }
  }

  /**
   * Holds no cached value: each get call asks the AppComponent again.
   */
  private static class DeviceProvider implements Provider<IotDeviceDetail> {
    private final AppComponent appComponent;

    DeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IotDeviceDetail get() {
      return Preconditions.checkNotNull(appComponent.getDevice(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
