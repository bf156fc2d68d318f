/*
 * Provides a RemoteOperationFragment with a presenter built from a RemoteOperationModule plus the
 * device and RxBus exposed by the parent DesktopAppComponent. Callers go through builder(), set
 * both inputs, and call build(), which validates them and runs initialize() once to set up
 * providers. The presenter provider is memoized, so one component instance gives the same
 * presenter to each fragment it injects, while the device and bus providers re-query the parent on
 * each request.
 */
package org.telvemex.desktop.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.injector.modules.RemoteOperationModule;
import org.telvemex.desktop.injector.modules.RemoteOperationModule_ProvidePresenterFactory;
import org.telvemex.desktop.mvp.home.presenter.RemoteOperationPresenter;
import org.telvemex.desktop.mvp.home.remote.RemoteOperationFragment;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerRemoteOperationComponent implements RemoteOperationComponent {
  private Provider<YimuDevice> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<RemoteOperationPresenter> providePresenterProvider;

  private DaggerRemoteOperationComponent(
      RemoteOperationModule remoteOperationModuleParam,
      DesktopAppComponent desktopAppComponent) {
    initialize(remoteOperationModuleParam, desktopAppComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final RemoteOperationModule remoteOperationModuleParam,
      final DesktopAppComponent desktopAppComponent) {

    // These wrap the parent component and must exist before the presenter factory is created,
    // because the factory is handed these provider objects directly.
    this.getDeviceProvider = new DeviceProvider(desktopAppComponent);
    this.getRxBusProvider = new RxBusProvider(desktopAppComponent);

    // Wrapped in DoubleCheck so the presenter is built on the first request and that one instance
    // is returned afterwards for the life of this component.
    this.providePresenterProvider =
        DoubleCheck.provider(
            RemoteOperationModule_ProvidePresenterFactory.create(
                remoteOperationModuleParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(RemoteOperationFragment remoteOperationFragment) {
    injectRemoteOperationFragment(remoteOperationFragment);
  }

  private RemoteOperationFragment injectRemoteOperationFragment(RemoteOperationFragment instance) {
    // Injection sets only the presenter field declared by the base fragment; this fragment type
    // gets nothing else from this component.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RemoteOperationModule remoteOperationModule;

    private DesktopAppComponent desktopAppComponent;

    private Builder() {}

    public Builder remoteOperationModule(RemoteOperationModule remoteOperationModule) {
      // Rejects null right away with NullPointerException.
      this.remoteOperationModule = Preconditions.checkNotNull(remoteOperationModule);
      return this;
    }

    public Builder desktopAppComponent(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = Preconditions.checkNotNull(desktopAppComponent);
      return this;
    }

    /**
     * Fails with IllegalStateException naming the type if the module or parent component was not
     * supplied; each successful call creates an independent component with its own presenter
     * cache.
     */
    public RemoteOperationComponent build() {
      Preconditions.checkBuilderRequirement(remoteOperationModule, RemoteOperationModule.class);
      Preconditions.checkBuilderRequirement(desktopAppComponent, DesktopAppComponent.class);
      return new DaggerRemoteOperationComponent(remoteOperationModule, desktopAppComponent);
    }
  }

  /**
   * Reads the device from the parent component each time get is called and throws
   * NullPointerException if it comes back null.
   */
  private static class DeviceProvider implements Provider<YimuDevice> {
    private final DesktopAppComponent desktopAppComponent;

    DeviceProvider(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = desktopAppComponent;
    }

    @Override
    public YimuDevice get() {
      return Preconditions.checkNotNull(
          desktopAppComponent.getDevice(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads the RxBus from the parent component on each get, with the same null check.
   */
  private static class RxBusProvider implements Provider<RxBus> {
    private final DesktopAppComponent desktopAppComponent;

    RxBusProvider(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = desktopAppComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(
          desktopAppComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
