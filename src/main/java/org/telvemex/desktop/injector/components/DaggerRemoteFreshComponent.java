/*
 * Supplies a RemoteFreshFragment with its presenter. The Builder requires a RemoteFreshModule and
 * the parent DesktopAppComponent, and the constructor builds all providers once through
 * initialize(). Device and RxBus are pulled from the parent component by two adapter providers,
 * passed to the module's presenter factory, and the resulting presenter provider is memoized, so
 * every fragment injected by one component instance shares a presenter.
 */
package org.telvemex.desktop.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.injector.modules.RemoteFreshModule;
import org.telvemex.desktop.injector.modules.RemoteFreshModule_ProvidePresenterFactory;
import org.telvemex.desktop.mvp.home.presenter.RemoteFreshPresenter;
import org.telvemex.desktop.mvp.home.remote.RemoteFreshFragment;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerRemoteFreshComponent implements RemoteFreshComponent {
  private Provider<RemoteFreshPresenter> providePresenterProvider;

  private Provider<YimuDevice> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private DaggerRemoteFreshComponent(
      RemoteFreshModule remoteFreshModuleParam,
      DesktopAppComponent desktopAppComponent) {
    initialize(remoteFreshModuleParam, desktopAppComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final RemoteFreshModule remoteFreshModuleParam,
      final DesktopAppComponent desktopAppComponent) {

    // Created first because the presenter factory takes these provider objects as arguments;
    // assigning them after it would pass null references.
    this.getDeviceProvider = new DeviceProvider(desktopAppComponent);
    this.getRxBusProvider = new RxBusProvider(desktopAppComponent);

    // DoubleCheck caches the first presenter built, so later inject calls on this component reuse
    // it instead of calling the module again.
    this.providePresenterProvider =
        DoubleCheck.provider(
            RemoteFreshModule_ProvidePresenterFactory.create(
                remoteFreshModuleParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(RemoteFreshFragment remoteFreshFragment) {
    injectRemoteFreshFragment(remoteFreshFragment);
  }

  private RemoteFreshFragment injectRemoteFreshFragment(RemoteFreshFragment instance) {
    // The first call here triggers presenter creation, which is when the parent component is first
    // asked for the device and bus through the providers below.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RemoteFreshModule remoteFreshModule;

    private DesktopAppComponent desktopAppComponent;

    private Builder() {}

    public Builder remoteFreshModule(RemoteFreshModule remoteFreshModule) {
      // A null module fails immediately with NullPointerException.
      this.remoteFreshModule = Preconditions.checkNotNull(remoteFreshModule);
      return this;
    }

    public Builder desktopAppComponent(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = Preconditions.checkNotNull(desktopAppComponent);
      return this;
    }

    /**
     * Both requirements are checked before construction; a missing one raises
     * IllegalStateException that names its type.
     */
    public RemoteFreshComponent build() {
      Preconditions.checkBuilderRequirement(remoteFreshModule, RemoteFreshModule.class);
      Preconditions.checkBuilderRequirement(desktopAppComponent, DesktopAppComponent.class);
      return new DaggerRemoteFreshComponent(remoteFreshModule, desktopAppComponent);
    }
  }

  /**
   * Delegates to the parent component's getDevice on every get, without caching, and rejects a
   * null result with NullPointerException.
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
   * Delegates to the parent component's getRxBus on every get and rejects a null result the same
   * way.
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
