/*
 * Connects a RemoteOperationFragment to a RemoteOperationPresenter. The Builder must receive both
 * a RemoteOperationModule and an AppComponent before build will succeed. build then constructs the
 * component, whose initialize method links the device and RxBus lookups into the module's
 * presenter factory. DoubleCheck wraps that factory so one presenter is reused for every fragment
 * injected by the same component instance. The shared presenter is written into the fragment's
 * mPresenter member.
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.RemoteOperationModule;
import org.telvemex.desktop2.injector.modules.RemoteOperationModule_ProvidePresenterFactory;
import org.telvemex.desktop2.mvp.home.presenter.RemoteOperationPresenter;
import org.telvemex.desktop2.mvp.home.remote.RemoteOperationFragment;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerRemoteOperationComponent implements RemoteOperationComponent {
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<RemoteOperationPresenter> providePresenterProvider;

  private DaggerRemoteOperationComponent(RemoteOperationModule remoteOperationModuleParam,
      AppComponent appComponentParam) {
    initialize(remoteOperationModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter factory keeps references to the device and RxBus providers, so those two
   * providers are assigned first.
   */
  private void initialize(final RemoteOperationModule remoteOperationModuleParam,
      final AppComponent appComponentParam) {
    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);
    // DoubleCheck calls the factory at most once per component instance after a successful build.
    // Later get calls return the cached presenter without touching the AppComponent again.
    this.providePresenterProvider =
        DoubleCheck.provider(RemoteOperationModule_ProvidePresenterFactory.create(remoteOperationModuleParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(RemoteOperationFragment remoteOperationFragment) {
    injectRemoteOperationFragment(remoteOperationFragment);
  }

  private RemoteOperationFragment injectRemoteOperationFragment(
      RemoteOperationFragment instance) {
    // The presenter is created lazily here, on the first injection, not while the component is
    // being built.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RemoteOperationModule remoteOperationModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder remoteOperationModule(RemoteOperationModule remoteOperationModule) {
      // A null argument throws NullPointerException at once.
      this.remoteOperationModule = Preconditions.checkNotNull(remoteOperationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RemoteOperationComponent build() {
      // Each required dependency is checked separately. If the AppComponent alone is missing, the
      // second check throws IllegalStateException.
      Preconditions.checkBuilderRequirement(remoteOperationModule, RemoteOperationModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRemoteOperationComponent(remoteOperationModule, appComponent);
    }
  }

  private static class DeviceProvider implements Provider<IotDeviceDetail> {
    private final AppComponent appComponent;

    DeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IotDeviceDetail get() {
      // The non-null check turns a null device from the AppComponent into a NullPointerException
      // with this message.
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
      // Same contract as the device lookup: the AppComponent is queried on every call, and a null
      // bus fails here.
      return Preconditions.checkNotNull(appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
