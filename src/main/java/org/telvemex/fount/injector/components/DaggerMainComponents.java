/*
 * Builds the graph that hands MainActivity its presenter. The Builder must receive both a
 * MainModule and an ApplicationComponent before build. Construction then wraps the module's
 * presenter factory in DoubleCheck, so each component instance creates its MainPresenter lazily on
 * first injection and reuses that same one for every later inject call.
 */
package org.telvemex.fount.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.fount.injector.modules.MainModule;
import org.telvemex.fount.injector.modules.MainModule_ProvidePresenterFactory;
import org.telvemex.fount.ui.activity.MainActivity;
import org.telvemex.fount.ui.presenter.MainPresenter;
import org.telvemex.library.injector.components.ApplicationComponent;
import org.telvemex.library.mvp.base.activity.BaseActivity_MembersInjector;

@SuppressWarnings("unchecked")
public final class DaggerMainComponents implements MainComponents {

    private Provider<MainPresenter> providePresenterProvider;

    private DaggerMainComponents(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once from the constructor; the provider must exist before any inject call.
     */
    private void initialize(final Builder builder) {
        this.providePresenterProvider =
                DoubleCheck.provider(MainModule_ProvidePresenterFactory.create(builder.mainModule));
    }

    @Override
    public void inject(MainActivity activity) {
        injectMainActivity(activity);
    }

    /**
     * Sets the presenter field through the base activity's injector; inject ignores the returned
     * instance.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private MainModule mainModule;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder mainModule(MainModule mainModule) {
            // checkNotNull throws NullPointerException right away on a null module.
            this.mainModule = Preconditions.checkNotNull(mainModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException if either setter was skipped, so
         * both must be called before build.
         */
        public MainComponents build() {
            Preconditions.checkBuilderRequirement(mainModule, MainModule.class);
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new DaggerMainComponents(this);
        }
    }
}
