/*
 * Builds an ActivityComponent that hands out one Activity per component instance. The Builder
 * collects an ActivityModule and an ApplicationComponent, and build() rejects either one if it is
 * missing. The constructor then wires a provider that asks the module for the Activity through its
 * factory. Because DoubleCheck wraps that provider, the module is asked only on the first
 * getActivity() call, and later calls return the same object.
 */
package org.telvemex.library.injector.components;

import android.app.Activity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.injector.modules.ActivityModule;
import org.telvemex.library.injector.modules.ActivityModule_GetActivity$library_releaseFactory;

public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Memoizing provider, assigned once in initialize; it holds the Activity after the first
     * lookup.
     */
    private Provider<Activity> getActivity$library_releaseProvider;

    private DaggerActivityComponent(ActivityModule module, ApplicationComponent component) {
        initialize(module, component);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(ActivityModule module, ApplicationComponent component) {
        getActivity$library_releaseProvider = DoubleCheck.provider(ActivityModule_GetActivity$library_releaseFactory.create(module));
    }

    @Override
    public Activity getActivity() {
        return getActivity$library_releaseProvider.get();
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder activityModule(ActivityModule module) {
            // checkNotNull throws at once on null, so a null module fails here rather than later
            // in build().
            activityModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent component) {
            applicationComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public ActivityComponent build() {
            // Throws IllegalStateException if activityModule(...) was never called, and the next
            // line does the same for applicationComponent, so both setters must run before
            // build().
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new DaggerActivityComponent(activityModule, applicationComponent);
        }
    }
}
