/*
 * Dagger component at the root of the graph. Its Builder requires an AppModule, and the
 * constructor wires four bindings from that module's factory methods. Each binding is wrapped in
 * DoubleCheck, so the module method runs at most once per component and every later getter call
 * returns the same object. The getters are what dependent components, such as the Filter and
 * History components here, call to reach the device and RxBus.
 */
package org.telvemex.cxj.injector.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.injector.modules.AppModule;
import org.telvemex.cxj.injector.modules.AppModule_ProvideApplicationContextFactory;
import org.telvemex.cxj.injector.modules.AppModule_ProvideDaoSessionFactory;
import org.telvemex.cxj.injector.modules.AppModule_ProvideDeviceFactory;
import org.telvemex.cxj.injector.modules.AppModule_ProvideRxBusFactory;
import org.telvemex.library.dao.DaoSession;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<RxBus> provideRxBusProvider;

  private Provider<DaoSession> provideDaoSessionProvider;

  private Provider<IotDeviceDetail> provideDeviceProvider;

  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // DoubleCheck defers the module call until the first get(), and then caches the result for the
    // component's lifetime.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(appModuleParam));
    this.provideRxBusProvider =
        DoubleCheck.provider(AppModule_ProvideRxBusFactory.create(appModuleParam));
    this.provideDaoSessionProvider =
        DoubleCheck.provider(AppModule_ProvideDaoSessionFactory.create(appModuleParam));
    this.provideDeviceProvider =
        DoubleCheck.provider(AppModule_ProvideDeviceFactory.create(appModuleParam));
  }

  @Override
  public Context getContext() {
    // The first call runs the module's context method; later calls return the cached value.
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
  public IotDeviceDetail getDevice() {
    return provideDeviceProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      // A null module fails here immediately rather than at build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws if appModule(...) was never called on this builder.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
