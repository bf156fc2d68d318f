/*
 * Wires the home screen: it gives a HomeFragment its HomePresenter. Builder gathers a HomeModules
 * and a PenAppComponent, and build() verifies both before calling the private constructor, which
 * runs initialize once. initialize wraps the parent's device and RxBus getters in adapter
 * providers and passes them to the module's presenter factory. DoubleCheck caches the presenter,
 * so repeated inject calls on the same component share one HomePresenter, while separate
 * components each create their own.
 */
package org.telvemex.pen.injector.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;
import org.telvemex.pen.injector.modules.HomeModules;
import org.telvemex.pen.injector.modules.HomeModules_ProvidePresenterFactory;
import org.telvemex.pen.mvp.home.HomeFragment;
import org.telvemex.pen.mvp.home.HomePresenter;

public final class DaggerHomeComponent implements HomeComponent {
  private Provider<RxBus> getRxBusProvider;

  private Provider<YimuDevice> getDeviceProvider;

  private Provider<HomePresenter> providePresenterProvider;

  private DaggerHomeComponent(HomeModules homeModulesParam, PenAppComponent penAppComponentParam) {

    initialize(homeModulesParam, penAppComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final HomeModules homeModulesParam, final PenAppComponent penAppComponentParam) {
    // The providers are created before the presenter factory because the factory stores these
    // references, and assigning them later would leave it holding nulls.
    this.getDeviceProvider = new PenAppComponentDeviceProvider(penAppComponentParam);
    this.getRxBusProvider = new PenAppComponentRxBusProvider(penAppComponentParam);
    // The factory asks the module for a presenter on the first get(). DoubleCheck keeps that
    // result for all later calls.
    this.providePresenterProvider =
        DoubleCheck.provider(
            HomeModules_ProvidePresenterFactory.create(
                homeModulesParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(HomeFragment f) {
    injectHomeFragment(f);
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    // Only the base fragment's mPresenter field is set, and HomeFragment receives nothing else
    // from this component.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private HomeModules homeModules;

    private PenAppComponent penAppComponent;

    private Builder() {}

    public Builder homeModules(HomeModules homeModules) {
      this.homeModules = Preconditions.checkNotNull(homeModules);
      return this;
    }

    public Builder penAppComponent(PenAppComponent penAppComponent) {
      this.penAppComponent = Preconditions.checkNotNull(penAppComponent);
      return this;
    }

    public HomeComponent build() {
      // Both builder calls are mandatory. A missing one raises IllegalStateException naming the
      // missing class.
      Preconditions.checkBuilderRequirement(homeModules, HomeModules.class);
      Preconditions.checkBuilderRequirement(penAppComponent, PenAppComponent.class);
      return new DaggerHomeComponent(homeModules, penAppComponent);
    }
  }

  private static class PenAppComponentDeviceProvider implements Provider<YimuDevice> {
    private final PenAppComponent penAppComponent;

    PenAppComponentDeviceProvider(PenAppComponent penAppComponent) {
      this.penAppComponent = penAppComponent;
    }

    @Override
    public YimuDevice get() {
      // Each call reaches into the parent component. A null device fails immediately with
      // NullPointerException rather than being injected.
      return Preconditions.checkNotNull(
          penAppComponent.getDevice(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PenAppComponentRxBusProvider implements Provider<RxBus> {
    private final PenAppComponent penAppComponent;

    PenAppComponentRxBusProvider(PenAppComponent penAppComponent) {
      this.penAppComponent = penAppComponent;
    }

    @Override
    public RxBus get() {
      // Same null rule for the bus: a null from the parent throws NullPointerException.
      return Preconditions.checkNotNull(
          penAppComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
