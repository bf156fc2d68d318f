/*
 * Wires the main screen. The Builder requires a HomeModule and an AppComponent. initialize then
 * makes three providers: one for the RxBus, read from the AppComponent; one for the presenter,
 * built from the module and that RxBus; and one for the view pager adapter. The presenter and the
 * adapter are both cached by DoubleCheck. As a result, a MainActivity and a SettingsFragment
 * injected by the same component receive the same MainPresenter instance.
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.HomeModule;
import org.telvemex.desktop2.injector.modules.HomeModule_ProvidePresenterFactory;
import org.telvemex.desktop2.injector.modules.HomeModule_ProvideViewPagerAdapterFactory;
import org.telvemex.desktop2.mvp.home.MainActivity;
import org.telvemex.desktop2.mvp.home.MainActivity_MembersInjector;
import org.telvemex.desktop2.mvp.home.presenter.MainPresenter;
import org.telvemex.desktop2.mvp.settings.SettingsFragment;
import org.telvemex.library.mvp.base.activity.BaseActivity_MembersInjector;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerHomeComponent implements HomeComponent {
  private Provider<RxBus> getRxBusProvider;

  private Provider<MainPresenter> providePresenterProvider;

  private Provider<ViewPagerAdapter> provideViewPagerAdapterProvider;

  private DaggerHomeComponent(HomeModule homeModuleParam, AppComponent appComponentParam) {

    initialize(homeModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HomeModule homeModuleParam, final AppComponent appComponentParam) {

    // This must be assigned before the presenter factory below, which takes it as a dependency.
    this.getRxBusProvider = new RxBusProvider(appComponentParam);

    this.providePresenterProvider =
        DoubleCheck.provider(
            HomeModule_ProvidePresenterFactory.create(homeModuleParam, getRxBusProvider));

    // The adapter is built from the module alone and is cached once per component.
    this.provideViewPagerAdapterProvider =
        DoubleCheck.provider(HomeModule_ProvideViewPagerAdapterFactory.create(homeModuleParam));
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  /**
   * The activity gets the presenter through the base activity injector and the pager adapter
   * through its own injector. The first get on either provider creates the object and caches it.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    MainActivity_MembersInjector.injectPagerAdapter(instance, provideViewPagerAdapterProvider.get());
    return instance;
  }

  /**
   * Only the presenter is set here. It is the same cached MainPresenter that MainActivity
   * receives, handed over through the base fragment injector.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  /**
   * The setters reject null with NullPointerException. build throws IllegalStateException unless
   * both homeModule and appComponent were set.
   */
  public static final class Builder {
    private HomeModule homeModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public HomeComponent build() {
      Preconditions.checkBuilderRequirement(homeModule, HomeModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomeComponent(homeModule, appComponent);
    }
  }

  /**
   * Each get asks the AppComponent for the RxBus again. A null result throws NullPointerException
   * with the given message.
   */
  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(
          appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
