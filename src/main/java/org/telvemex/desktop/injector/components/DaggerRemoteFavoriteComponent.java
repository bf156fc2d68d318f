/*
 * Wires the remote-favorite screens' fragments to their dependencies. A Builder collects a
 * RemoteFavoriteModule and the parent DesktopAppComponent, and build() checks that both are set
 * before constructing the component. initialize() then turns them into providers once: the device
 * and RxBus come from the parent component through two small adapter providers and feed the
 * module's presenter factory. The presenter and adapter providers are memoized, so each component
 * instance hands out one presenter and one adapter, which the inject methods assign into fragment
 * fields.
 */
package org.telvemex.desktop.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.injector.modules.RemoteFavoriteModule;
import org.telvemex.desktop.injector.modules.RemoteFavoriteModule_ProvideAdapterFactory;
import org.telvemex.desktop.injector.modules.RemoteFavoriteModule_ProvidePresenterFactory;
import org.telvemex.desktop.mvp.home.presenter.RemoteFavoritePresenter;
import org.telvemex.desktop.mvp.home.remote.FavoriteAdapter;
import org.telvemex.desktop.mvp.home.remote.RemoteFavoriteFragment;
import org.telvemex.desktop.mvp.home.remote.RemoteFavoriteFragment_MembersInjector;
import org.telvemex.desktop.mvp.home.remote.RemoteTemperatureFragment;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerRemoteFavoriteComponent implements RemoteFavoriteComponent {
  private Provider<YimuDevice> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<RemoteFavoritePresenter> providePresenterProvider;

  private Provider<FavoriteAdapter> provideAdapterProvider;

  private DaggerRemoteFavoriteComponent(
      RemoteFavoriteModule remoteFavoriteModuleParam,
      DesktopAppComponent desktopAppComponent) {
    initialize(remoteFavoriteModuleParam, desktopAppComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final RemoteFavoriteModule remoteFavoriteModuleParam,
      final DesktopAppComponent desktopAppComponent) {

    // These two providers must be assigned before the presenter factory below, since create
    // receives the provider references as they stand at this point; swapping the order would hand
    // it nulls.
    this.getDeviceProvider = new DeviceProvider(desktopAppComponent);
    this.getRxBusProvider = new RxBusProvider(desktopAppComponent);

    // DoubleCheck keeps the first value it obtains, so every inject call on this component, for
    // either fragment type, receives the same presenter object.
    this.providePresenterProvider =
        DoubleCheck.provider(
            RemoteFavoriteModule_ProvidePresenterFactory.create(
                remoteFavoriteModuleParam, getDeviceProvider, getRxBusProvider));

    // The adapter needs only the module and is likewise created once per component, on first get.
    this.provideAdapterProvider =
        DoubleCheck.provider(RemoteFavoriteModule_ProvideAdapterFactory.create(remoteFavoriteModuleParam));
  }

  @Override
  public void inject(RemoteFavoriteFragment remoteFavoriteFragment) {
    injectRemoteFavoriteFragment(remoteFavoriteFragment);
  }

  @Override
  public void inject(RemoteTemperatureFragment remoteTemperatureFragment) {
    injectRemoteTemperatureFragment(remoteTemperatureFragment);
  }

  private RemoteFavoriteFragment injectRemoteFavoriteFragment(
      RemoteFavoriteFragment instance) {
    // The presenter goes in through the base-fragment injector and the adapter through the
    // favorite-fragment injector; the first get on each provider is what creates the object.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    RemoteFavoriteFragment_MembersInjector.injectAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  private RemoteTemperatureFragment injectRemoteTemperatureFragment(
      RemoteTemperatureFragment instance) {
    // Only the presenter is set here, and it is the same instance a RemoteFavoriteFragment
    // injected by this component receives.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RemoteFavoriteModule remoteFavoriteModule;

    private DesktopAppComponent desktopAppComponent;

    private Builder() {}

    public Builder remoteFavoriteModule(RemoteFavoriteModule remoteFavoriteModule) {
      // Throws NullPointerException at once on a null argument, so the fault shows at the setter
      // rather than at build time.
      this.remoteFavoriteModule = Preconditions.checkNotNull(remoteFavoriteModule);
      return this;
    }

    public Builder desktopAppComponent(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = Preconditions.checkNotNull(desktopAppComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing type if either setter was never called;
     * calling build twice yields two components with separate cached objects.
     */
    public RemoteFavoriteComponent build() {
      Preconditions.checkBuilderRequirement(remoteFavoriteModule, RemoteFavoriteModule.class);
      Preconditions.checkBuilderRequirement(desktopAppComponent, DesktopAppComponent.class);
      return new DaggerRemoteFavoriteComponent(remoteFavoriteModule, desktopAppComponent);
    }
  }

  /**
   * Asks the parent component for the device on each get call, with no caching in this class, and
   * throws NullPointerException if the parent returns null.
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
   * Same pattern as DeviceProvider, for the RxBus held by the parent component.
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
