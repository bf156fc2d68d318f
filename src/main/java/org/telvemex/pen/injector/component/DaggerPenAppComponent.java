/*
 * Builds an app-wide object graph from one PenAppModules instance and hands out its context, event
 * bus, database session, device and BLE manager. The builder must receive the module before
 * build(), which fails otherwise. initialize then wraps each module factory in a DoubleCheck, so
 * the first get() calls into the module and every later get() on the same component returns that
 * same cached object. The getters only read those memoized providers, so one component yields one
 * instance per type.
 */
package org.telvemex.pen.injector.component;

import android.content.Context;

import com.clj.fastble.BleManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.dao.DaoSession;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.rxbus.RxBus;
import org.telvemex.pen.injector.modules.PenAppModules;
import org.telvemex.pen.injector.modules.PenAppModules_ProvideApplicationContextFactory;
import org.telvemex.pen.injector.modules.PenAppModules_ProvideBleManagerFactory;
import org.telvemex.pen.injector.modules.PenAppModules_ProvideDaoSessionFactory;
import org.telvemex.pen.injector.modules.PenAppModules_ProvideDeviceFactory;
import org.telvemex.pen.injector.modules.PenAppModules_ProvideRxBusFactory;

public final class DaggerPenAppComponent implements PenAppComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<RxBus> provideRxBusProvider;

  private Provider<DaoSession> provideDaoSessionProvider;

  private Provider<YimuDevice> provideDeviceProvider;

  private Provider<BleManager> provideBleManagerProvider;

  private DaggerPenAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every provider here is built from the same module captured in the builder. Nothing is created
   * yet, because DoubleCheck defers the module call until the first get().
   */
  private void initialize(final Builder builder) {
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            PenAppModules_ProvideApplicationContextFactory.create(builder.penAppModules));
    this.provideRxBusProvider =
        DoubleCheck.provider(PenAppModules_ProvideRxBusFactory.create(builder.penAppModules));
    this.provideDaoSessionProvider =
        DoubleCheck.provider(PenAppModules_ProvideDaoSessionFactory.create(builder.penAppModules));
    this.provideDeviceProvider =
        DoubleCheck.provider(PenAppModules_ProvideDeviceFactory.create(builder.penAppModules));
    this.provideBleManagerProvider =
        DoubleCheck.provider(PenAppModules_ProvideBleManagerFactory.create(builder.penAppModules));
  }

  @Override
  public void setContext(Context context) {}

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
  public void setDevice(YimuDevice device) {}

  @Override
  public YimuDevice getDevice() {
    return provideDeviceProvider.get();
  }

  @Override
  public BleManager getBleManager() {
    return provideBleManagerProvider.get();
  }

  public static final class Builder {
    private PenAppModules penAppModules;

    private Builder() {}

    public Builder penAppModules(PenAppModules penAppModules) {
      // Rejects null immediately; build() separately rejects the case where this setter was never
      // called.
      this.penAppModules = Preconditions.checkNotNull(penAppModules);
      return this;
    }

    public PenAppComponent build() {
      // Throws IllegalStateException if penAppModules(...) was never called, so a component can
      // never exist without its module.
      Preconditions.checkBuilderRequirement(penAppModules, PenAppModules.class);
      return new DaggerPenAppComponent(this);
    }
  }
}
