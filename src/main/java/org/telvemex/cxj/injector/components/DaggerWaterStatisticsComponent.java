/*
 * Supplies a WaterStatisticsFragment with a presenter that the WaterStatisticsModule builds from
 * the current device detail and the event bus, both read from an AppComponent. The Builder must
 * receive the module and the AppComponent, and build checks both. The constructor wires two
 * pass-through providers into one cached presenter provider. Nothing is created until the first
 * inject call builds the presenter, and later calls on the same component reuse it.
 */
package org.telvemex.cxj.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.injector.modules.WaterStatisticsModule;
import org.telvemex.cxj.injector.modules.WaterStatisticsModule_ProvidePresenterFactory;
import org.telvemex.cxj.mvp.waterstatistics.WaterStatisticsFragment;
import org.telvemex.cxj.presenter.WaterStatisticsPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerWaterStatisticsComponent implements WaterStatisticsComponent {
  /**
   * These pass-through providers ask the parent component on every get. They are called once, when
   * the presenter is first built.
   */
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<WaterStatisticsPresenter> providePresenterProvider;

  private DaggerWaterStatisticsComponent(
      WaterStatisticsModule waterStatisticsModuleParam, AppComponent appComponentParam) {

    initialize(waterStatisticsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final WaterStatisticsModule waterStatisticsModuleParam,
      final AppComponent appComponentParam) {

    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);
    // Both providers must be assigned before this line because the factory captures them.
    // DoubleCheck runs the module method on the first get only; for example, a second fragment
    // injected here receives the first fragment's presenter.
    this.providePresenterProvider =
        DoubleCheck.provider(
            WaterStatisticsModule_ProvidePresenterFactory.create(
                waterStatisticsModuleParam, this.getDeviceProvider, this.getRxBusProvider));
  }

  @Override
  public void inject(WaterStatisticsFragment fragment) {
    injectWaterStatisticsFragment(fragment);
  }

  private WaterStatisticsFragment injectWaterStatisticsFragment(WaterStatisticsFragment instance) {
    // Only the base fragment's presenter field is filled.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private WaterStatisticsModule waterStatisticsModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder waterStatisticsModule(WaterStatisticsModule waterStatisticsModule) {
      this.waterStatisticsModule = Preconditions.checkNotNull(waterStatisticsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public WaterStatisticsComponent build() {
      // Throws IllegalStateException when the corresponding setter was skipped. The setters
      // already throw NullPointerException for null.
      Preconditions.checkBuilderRequirement(
          waterStatisticsModule, WaterStatisticsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerWaterStatisticsComponent(waterStatisticsModule, appComponent);
    }
  }

  private static class DeviceProvider implements Provider<IotDeviceDetail> {
    private final AppComponent appComponent;

    DeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IotDeviceDetail get() {
      // A null device fails here with NullPointerException and this message, before the presenter
      // factory sees it.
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
      // The same null rule applies to the bus as to the device above.
      return Preconditions.checkNotNull(
          appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
