/*
 * Builds the graph for MapActivity from a MapModule and an ApplicationComponent, and both must be
 * given to the builder. initialize wraps the module's presenter factory in DoubleCheck once.
 * inject then sets that single cached WaterMapPresenter through the base activity's injector, so
 * every activity injected by one component shares it.
 */
package org.telvemex.user.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.injector.components.ApplicationComponent;
import org.telvemex.library.mvp.base.activity.BaseActivity_MembersInjector;
import org.telvemex.user.injector.modules.MapModule;
import org.telvemex.user.injector.modules.MapModule_ProvidePresenterFactory;
import org.telvemex.user.mvp.map.MapActivity;
import org.telvemex.user.mvp.map.WaterMapPresenter;

/**
 * Graph for MapActivity: one WaterMapPresenter per component, on the view given to MapModule.
 */
public final class DaggerMapComponents implements MapComponents {
  private Provider<WaterMapPresenter> providePresenterProvider;

  private DaggerMapComponents(MapModule mapModuleParam) {

    initialize(mapModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final MapModule mapModuleParam) {
    // The first get runs the module's provide method, and every later get returns that same
    // object.
    this.providePresenterProvider = DoubleCheck.provider(MapModule_ProvidePresenterFactory.create(mapModuleParam));
  }

  @Override
  public void inject(MapActivity activity) {
    injectMapActivity(activity);
  }

  private MapActivity injectMapActivity(MapActivity instance) {
    // The presenter is set through the base activity's injector, not a fragment's.
    BaseActivity_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MapModule mapModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder mapModule(MapModule mapModule) {
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public MapComponents build() {
      // build throws IllegalStateException when mapModule or applicationComponent was never set;
      // each setter already rejects null with NullPointerException.
      Preconditions.checkBuilderRequirement(mapModule, MapModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerMapComponents(mapModule);
    }
  }
}
