/*
 * Supplies four application-wide objects from one DesktopAppModule: the context, RxBus, DaoSession
 * and YimuDevice. The Builder checks that the module is set, and the constructor wires each module
 * factory into a caching provider. After that, each getter returns the same instance on every call
 * for the life of this component. The filter, home and monitor components take this one as their
 * source of the bus and device.
 */
package org.telvemex.desktop.injector.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.injector.modules.DesktopAppModule;
import org.telvemex.desktop.injector.modules.DesktopAppModule_ProvideApplicationContextFactory;
import org.telvemex.desktop.injector.modules.DesktopAppModule_ProvideDaoSessionFactory;
import org.telvemex.desktop.injector.modules.DesktopAppModule_ProvideDeviceFactory;
import org.telvemex.desktop.injector.modules.DesktopAppModule_ProvideRxBusFactory;
import org.telvemex.library.dao.DaoSession;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerDesktopAppComponent implements DesktopAppComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<RxBus> provideRxBusProvider;

  private Provider<DaoSession> provideDaoSessionProvider;

  private Provider<YimuDevice> provideDeviceProvider;

  /**
   * initialize runs before the object escapes, so a getter never meets an unset provider.
   */
  private DaggerDesktopAppComponent(DesktopAppModule desktopAppModuleParam) {

    initialize(desktopAppModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DesktopAppModule desktopAppModuleParam) {

    // DoubleCheck makes each provider build its object on the first get() and return that cached
    // object afterwards, even under concurrent calls.
    this.provideApplicationContextProvider = DoubleCheck.provider(DesktopAppModule_ProvideApplicationContextFactory.create(desktopAppModuleParam));

    this.provideRxBusProvider = DoubleCheck.provider(DesktopAppModule_ProvideRxBusFactory.create(desktopAppModuleParam));

    this.provideDaoSessionProvider = DoubleCheck.provider(DesktopAppModule_ProvideDaoSessionFactory.create(desktopAppModuleParam));

    this.provideDeviceProvider = DoubleCheck.provider(DesktopAppModule_ProvideDeviceFactory.create(desktopAppModuleParam));
  }

  @Override
  public Context getContext() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public RxBus getRxBus() {
    return provideRxBusProvider.get();
  }

  @Override
  public DaoSession getDaoSession() {
    return provideDaoSessionProvider.get();
  }

  @Override
  public YimuDevice getDevice() {
    return provideDeviceProvider.get();
  }

  public static final class Builder {
    private DesktopAppModule desktopAppModule;

    private Builder() {
    }

    public Builder desktopAppModule(DesktopAppModule desktopAppModule) {
      // A null module throws NullPointerException here, not later at build time.
      this.desktopAppModule = Preconditions.checkNotNull(desktopAppModule);
      return this;
    }

    public DesktopAppComponent build() {
      // Throws IllegalStateException when desktopAppModule was never called.
      Preconditions.checkBuilderRequirement(desktopAppModule, DesktopAppModule.class);
      return new DaggerDesktopAppComponent(desktopAppModule);
    }
  }
}
