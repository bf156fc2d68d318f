/*
 * Dagger component that depends on AppComponent and builds two objects for HistoryFragment. One is
 * a presenter created from HistoryModule using the device and RxBus read through AppComponent's
 * getters. The other is a record adapter created from the module alone. Both are wrapped in
 * DoubleCheck, so each is created once per component. inject() stores the presenter in mPresenter
 * and then the adapter through HistoryFragment's own injector.
 */
package org.telvemex.cxj.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.injector.modules.HistoryModule;
import org.telvemex.cxj.injector.modules.HistoryModule_ProvideAdapterFactory;
import org.telvemex.cxj.injector.modules.HistoryModule_ProvidePresenterFactory;
import org.telvemex.cxj.mvp.home.history.HistoryAdapter;
import org.telvemex.cxj.mvp.home.history.HistoryFragment;
import org.telvemex.cxj.mvp.home.history.HistoryFragment_MembersInjector;
import org.telvemex.cxj.presenter.HistoryPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerHistoryComponent implements HistoryComponent {
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<HistoryPresenter> providePresenterProvider;

  private Provider<HistoryAdapter> provideAdapterProvider;

  private DaggerHistoryComponent(HistoryModule historyModuleParam, AppComponent appComponentParam) {
    initialize(historyModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final HistoryModule historyModuleParam, final AppComponent appComponentParam) {
    // These adapters call the AppComponent getters on every get(); caching comes from
    // AppComponent's DoubleCheck bindings, not from here.
    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);
    // Created lazily on first inject and then reused, so all fragments injected by one component
    // share this presenter.
    this.providePresenterProvider =
        DoubleCheck.provider(
            HistoryModule_ProvidePresenterFactory.create(
                historyModuleParam, getDeviceProvider, getRxBusProvider));
    // The adapter factory needs only the module, so building the adapter does not touch
    // AppComponent.
    this.provideAdapterProvider =
        DoubleCheck.provider(HistoryModule_ProvideAdapterFactory.create(historyModuleParam));
  }

  @Override
  public void inject(HistoryFragment fragment) {
    injectHistoryFragment(fragment);
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    // Calling get() on the providers here creates each object on the first inject and reuses it on
    // every later one.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    // With a shared component, two injected fragments would receive the same adapter instance.
    HistoryFragment_MembersInjector.injectRecordAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private HistoryModule historyModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder historyModule(HistoryModule historyModule) {
      this.historyModule = Preconditions.checkNotNull(historyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * build() fails unless both historyModule(...) and appComponent(...) were called with non-null
     * values.
     */
    public HistoryComponent build() {
      Preconditions.checkBuilderRequirement(historyModule, HistoryModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHistoryComponent(historyModule, appComponent);
    }
  }

  private static class DeviceProvider implements Provider<IotDeviceDetail> {
    private final AppComponent appComponent;

    DeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IotDeviceDetail get() {
      // Throws with this message if the parent's getDevice() returns null, at the point the
      // presenter is first built.
      return Preconditions.checkNotNull(
          appComponent.getDevice(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      // The same null check applies to the RxBus passed to the presenter factory.
      return Preconditions.checkNotNull(
          appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
