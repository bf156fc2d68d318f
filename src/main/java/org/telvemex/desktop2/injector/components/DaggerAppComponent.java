/*
 * Application-wide dependency container implementing AppComponent. It is built through Builder
 * with an AppModule and wraps each of the module's four factories (context, RxBus, DaoSession,
 * device detail) in DoubleCheck. Each getter therefore creates its value on the first call and
 * returns that same instance afterwards.
 */
package org.telvemex.desktop2.injector.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.AppModule;
import org.telvemex.desktop2.injector.modules.AppModule_ProvideApplicationContextFactory;
import org.telvemex.desktop2.injector.modules.AppModule_ProvideDaoSessionFactory;
import org.telvemex.desktop2.injector.modules.AppModule_ProvideDeviceFactory;
import org.telvemex.desktop2.injector.modules.AppModule_ProvideRxBusFactory;
import org.telvemex.library.dao.DaoSession;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<RxBus> provideRxBusProvider;

  private Provider<DaoSession> provideDaoSessionProvider;

  private Provider<IotDeviceDetail> provideDeviceProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the module
   * is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once from the constructor, so every provider is in place before any getter can be
   * reached; each factory reads builder.appModule, which build has ensured is non-null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    this.provideRxBusProvider = DoubleCheck.provider(AppModule_ProvideRxBusFactory.create(builder.appModule));
    this.provideDaoSessionProvider = DoubleCheck.provider(AppModule_ProvideDaoSessionFactory.create(builder.appModule));
    this.provideDeviceProvider = DoubleCheck.provider(AppModule_ProvideDeviceFactory.create(builder.appModule));
  }

  @Override
  public Context getContext() {
    // DoubleCheck caches the first result, so repeated calls return one Context for this
    // component's life.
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

    /**
     * A null module fails here at once with NullPointerException rather than later.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Catches a builder whose appModule was never set: builder().build() throws
      // IllegalStateException whose message names AppModule's canonical name.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
