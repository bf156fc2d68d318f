/*
 * Builds the graph for HomeFragment from a HomeModule and an ApplicationComponent. initialize
 * turns the application component's getRxBus and getContext into providers and feeds both to the
 * module's presenter factory. It caches the presenter and the ViewPagerAdapter with DoubleCheck.
 * inject sets the presenter through the base fragment's injector and the adapter through the
 * fragment's own injector, so every fragment injected by one component shares both objects.
 */
package org.telvemex.user.injector.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.injector.components.ApplicationComponent;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter;
import org.telvemex.library.rxbus.RxBus;
import org.telvemex.user.injector.modules.HomeModule;
import org.telvemex.user.injector.modules.HomeModule_ProvidePresenterFactory;
import org.telvemex.user.injector.modules.HomeModule_ProvideViewPagerAdapterFactory;
import org.telvemex.user.mvp.home.HomeFragment;
import org.telvemex.user.mvp.home.HomeFragment_MembersInjector;
import org.telvemex.user.mvp.home.HomePresenter;

/**
 * Graph for HomeFragment: its presenter takes the RxBus and Context of the application component,
 * its pager adapter comes from HomeModule.
 */
public final class DaggerHomeComponent implements HomeComponent {
  private Provider<RxBus> getRxBusProvider;

  private Provider<Context> getContextProvider;

  private Provider<HomePresenter> providePresenterProvider;

  private Provider<ViewPagerAdapter> provideViewPagerAdapterProvider;

  private DaggerHomeComponent(HomeModule homeModuleParam, ApplicationComponent applicationComponentParam) {

    initialize(homeModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final HomeModule homeModuleParam, final ApplicationComponent applicationComponentParam) {
    // The two application providers are created first because the presenter factory below takes
    // them as arguments; each keeps only the component and calls it on every get.
    this.getRxBusProvider = new ApplicationComponentGetRxBusProvider(applicationComponentParam);
    this.getContextProvider = new ApplicationComponentGetContextProvider(applicationComponentParam);
    this.providePresenterProvider = DoubleCheck.provider(HomeModule_ProvidePresenterFactory.create(homeModuleParam, getRxBusProvider, getContextProvider));
    // The pager adapter needs only the module; like the presenter, it is built on the first get
    // and then kept for this component's lifetime.
    this.provideViewPagerAdapterProvider = DoubleCheck.provider(HomeModule_ProvideViewPagerAdapterFactory.create(homeModuleParam));
  }

  @Override
  public void inject(HomeFragment activity) {
    injectHomeFragment(activity);
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    // Presenter before adapter; the first inject builds both, and any later inject on this
    // component reuses them.
    HomeFragment_MembersInjector.injectPagerAdapter(instance, provideViewPagerAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private HomeModule homeModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public HomeComponent build() {
      // A builder missing either part fails here with IllegalStateException; each setter already
      // throws NullPointerException for null.
      Preconditions.checkBuilderRequirement(homeModule, HomeModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerHomeComponent(homeModule, applicationComponent);
    }
  }

  /**
   * Lets the presenter factory take the bus as a Provider; a null from getRxBus throws
   * NullPointerException with the message below when get runs.
   */
  private static class ApplicationComponentGetRxBusProvider implements Provider<RxBus> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentGetRxBusProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(applicationComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The same kind of wrapper for getContext: the Context is whatever the application component
   * returns at each get.
   */
  private static class ApplicationComponentGetContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentGetContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
