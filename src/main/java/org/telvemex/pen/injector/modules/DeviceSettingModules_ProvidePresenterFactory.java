/*
 * Supplies SettingPresenter instances by pulling a device and an event bus from their providers
 * and passing both to the module's providePresenter. get() resolves both dependencies again on
 * each call and adds no caching. Whether the same presenter comes back therefore depends on the
 * module and on any wrapper around this factory.
 */
package org.telvemex.pen.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.rxbus.RxBus;
import org.telvemex.pen.mvp.setting.SettingPresenter;

public final class DeviceSettingModules_ProvidePresenterFactory
    implements Factory<SettingPresenter> {
  private final DeviceSettingModules module;

  private final Provider<YimuDevice> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public DeviceSettingModules_ProvidePresenterFactory(
      DeviceSettingModules module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public SettingPresenter get() {
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static DeviceSettingModules_ProvidePresenterFactory create(
      DeviceSettingModules module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    return new DeviceSettingModules_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  public static SettingPresenter providePresenter(
      DeviceSettingModules instance, YimuDevice device, RxBus rxBus) {
    // A null from the module becomes a NullPointerException carrying this message, so callers of
    // get() never receive null.
    return Preconditions.checkNotNull(
        instance.providePresenter(device, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
