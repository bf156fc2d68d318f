/*
 * Builds the application-wide ApplicationComponent, which hands out a Context, an RxBus, a
 * DaoSession and an RxBleClient, all taken from one ApplicationModule. The Builder must receive
 * that module before build(). The constructor then wraps a factory for each object in DoubleCheck,
 * so each module method runs at most once per component and later getter calls return the cached
 * instance. No object is created until its getter is first called.
 */
package org.telvemex.library.injector.components;

import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.dao.DaoSession;
import org.telvemex.library.injector.modules.ApplicationModule;
import org.telvemex.library.injector.modules.ApplicationModule_ProvideApplicationContextFactory;
import org.telvemex.library.injector.modules.ApplicationModule_ProvideBleClientFactory;
import org.telvemex.library.injector.modules.ApplicationModule_ProvideDaoSessionFactory;
import org.telvemex.library.injector.modules.ApplicationModule_ProvideRxBusFactory;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Each provider below is assigned once in initialize and caches its value, so these four
     * objects are singletons within one component instance.
     */
    private Provider<Context> provideApplicationContextProvider;
    private Provider<RxBleClient> provideBleClientProvider;
    private Provider<DaoSession> provideDaoSessionProvider;
    private Provider<RxBus> provideRxBusProvider;

    private DaggerApplicationComponent(ApplicationModule module) {
        initialize(module);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only wires providers and calls no module method here, so the order of these assignments does
     * not decide the order in which the objects are created.
     */
    private void initialize(ApplicationModule module) {
        provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(module));
        provideRxBusProvider = DoubleCheck.provider(ApplicationModule_ProvideRxBusFactory.create(module));
        provideDaoSessionProvider = DoubleCheck.provider(ApplicationModule_ProvideDaoSessionFactory.create(module));
        provideBleClientProvider = DoubleCheck.provider(ApplicationModule_ProvideBleClientFactory.create(module));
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
    public RxBleClient getRxBleClient() {
        return provideBleClientProvider.get();
    }

    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        public Builder applicationModule(ApplicationModule module) {
            applicationModule = Preconditions.checkNotNull(module);
            return this;
        }

        public ApplicationComponent build() {
            // Throws IllegalStateException when applicationModule(...) was skipped.
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            return new DaggerApplicationComponent(applicationModule);
        }
    }
}
