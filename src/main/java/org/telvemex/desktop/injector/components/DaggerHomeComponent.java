/*
 * Supplies MainActivity with a MainPresenter and a ViewPagerAdapter, and SettingsFragment with
 * that same MainPresenter. The presenter is built from HomeModule and the parent
 * DesktopAppComponent's RxBus, reached through an adapter. The pager adapter comes from HomeModule
 * alone. Both are cached, so within one component instance the activity and the fragment share a
 * single presenter, and the adapter is created once.
 */
package org.telvemex.desktop.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.injector.modules.HomeModule;
import org.telvemex.desktop.injector.modules.HomeModule_ProvidePresenterFactory;
import org.telvemex.desktop.injector.modules.HomeModule_ProvideViewPagerAdapterFactory;
import org.telvemex.desktop.mvp.home.MainActivity;
import org.telvemex.desktop.mvp.home.MainActivity_MembersInjector;
import org.telvemex.desktop.mvp.home.presenter.MainPresenter;
import org.telvemex.desktop.mvp.settings.SettingsFragment;
import org.telvemex.library.mvp.base.activity.BaseActivity_MembersInjector;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerHomeComponent implements HomeComponent {
  private Provider<MainPresenter> providePresenterProvider;

  private Provider<ViewPagerAdapter> provideViewPagerAdapterProvider;

  private DaggerHomeComponent(HomeModule homeModuleParam,
      DesktopAppComponent desktopAppComponentParam) {

    initialize(homeModuleParam, desktopAppComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HomeModule homeModuleParam,
      final DesktopAppComponent desktopAppComponentParam) {
    // Only the bus is taken from the parent. The device is not needed by anything this component
    // builds.
    Provider<RxBus> getRxBusProvider = new DesktopAppComponentRxBusProvider(desktopAppComponentParam);

    this.providePresenterProvider = DoubleCheck.provider(HomeModule_ProvidePresenterFactory.create(homeModuleParam, getRxBusProvider));

    this.provideViewPagerAdapterProvider = DoubleCheck.provider(HomeModule_ProvideViewPagerAdapterFactory.create(homeModuleParam));
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The presenter goes into the base-activity field and the adapter into a MainActivity field,
    // both from cached providers.
    BaseActivity_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    MainActivity_MembersInjector.injectPagerAdapter(instance, provideViewPagerAdapterProvider.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    // This returns the cached presenter, so a SettingsFragment and a MainActivity injected by one
    // component hold the very same MainPresenter object.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private HomeModule homeModule;

    private DesktopAppComponent desktopAppComponent;

    private Builder() {
    }

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder desktopAppComponent(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = Preconditions.checkNotNull(desktopAppComponent);
      return this;
    }

    public HomeComponent build() {
      Preconditions.checkBuilderRequirement(homeModule, HomeModule.class);
      // build() fails with IllegalStateException if either homeModule or desktopAppComponent was
      // skipped.
      Preconditions.checkBuilderRequirement(desktopAppComponent, DesktopAppComponent.class);
      return new DaggerHomeComponent(homeModule, desktopAppComponent);
    }
  }

  private static class DesktopAppComponentRxBusProvider implements Provider<RxBus> {
    private final DesktopAppComponent desktopAppComponent;

    DesktopAppComponentRxBusProvider(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = desktopAppComponent;
    }

    @Override
    public RxBus get() {
      // Turns a null bus from the parent into a NullPointerException with this message, so
      // MainPresenter never receives null.
      return Preconditions.checkNotNull(desktopAppComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
