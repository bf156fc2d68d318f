/*
 * Builds the object graph for the history screen and fills a HistoryFragment from it. The Builder
 * collects a HistoryModule and an AppComponent, and both are required. initialize wires the
 * providers once: the device and the RxBus are read from the AppComponent through two small
 * adapter providers, and those feed the presenter factory. The presenter and the adapter are each
 * wrapped in DoubleCheck, so one component hands out a single instance of each. inject then writes
 * those instances into the fragment's fields.
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.HistoryModule;
import org.telvemex.desktop2.injector.modules.HistoryModule_ProvideAdapterFactory;
import org.telvemex.desktop2.injector.modules.HistoryModule_ProvidePresenterFactory;
import org.telvemex.desktop2.mvp.home.history.HistoryAdapter;
import org.telvemex.desktop2.mvp.home.history.HistoryFragment;
import org.telvemex.desktop2.mvp.home.history.HistoryFragment_MembersInjector;
import org.telvemex.desktop2.mvp.home.presenter.HistoryPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerHistoryComponent implements HistoryComponent {
  /**
   * This provider does not cache. Each get asks the AppComponent for the device again.
   */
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
  private void initialize(final HistoryModule historyModuleParam,
      final AppComponent appComponentParam) {

    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);

    // DoubleCheck keeps the first presenter it builds, so every fragment injected by this
    // component shares it. The device and RxBus providers must be assigned above first, because
    // the factory takes them as arguments when it is created.
    this.providePresenterProvider =
        DoubleCheck.provider(
            HistoryModule_ProvidePresenterFactory.create(
                historyModuleParam, getDeviceProvider, getRxBusProvider));

    // The adapter factory needs only the module. It is cached the same way, so repeated inject
    // calls reuse one HistoryAdapter.
    this.provideAdapterProvider =
        DoubleCheck.provider(HistoryModule_ProvideAdapterFactory.create(historyModuleParam));
  }

  @Override
  public void inject(HistoryFragment fragment) {
    injectHistoryFragment(fragment);
  }

  /**
   * The presenter is set through the base fragment's injector, then the record adapter. The first
   * get on each provider creates the object, and later gets return the cached one. The same
   * instance that was passed in is returned.
   */
  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    HistoryFragment_MembersInjector.injectRecordAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  /**
   * Each setter throws NullPointerException at once on a null argument. build throws
   * IllegalStateException if either setter was never called, so both must run before build.
   */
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

    public HistoryComponent build() {
      Preconditions.checkBuilderRequirement(historyModule, HistoryModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHistoryComponent(historyModule, appComponent);
    }
  }

  /**
   * Adapts AppComponent.getDevice to a Provider. If the parent returns null, get throws
   * NullPointerException with the given message instead of passing null on to the presenter.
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
   * Applies the same null check to the RxBus taken from the AppComponent.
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
