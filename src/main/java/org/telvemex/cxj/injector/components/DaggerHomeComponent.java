/*
 * Wires what a MainActivity needs: the Builder collects a HomeModule and an AppComponent, the
 * constructor builds the providers once, and inject writes a presenter and a pager adapter into
 * the activity. The bus is pulled from the AppComponent. The module makes the presenter and the
 * adapter each at most once per component and then reuses them, so several activities injected
 * through one component share both objects.
 */
package org.telvemex.cxj.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.injector.modules.HomeModule;
import org.telvemex.cxj.injector.modules.HomeModule_ProvidePresenterFactory;
import org.telvemex.cxj.injector.modules.HomeModule_ProvideViewPagerAdapterFactory;
import org.telvemex.cxj.mvp.home.MainActivity;
import org.telvemex.cxj.mvp.home.MainActivity_MembersInjector;
import org.telvemex.cxj.presenter.MainPresenter;
import org.telvemex.library.mvp.base.activity.BaseActivity_MembersInjector;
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

    // Holds no bus itself: each get asks the parent component. In practice that happens once, when
    // the presenter is first built.
    this.getRxBusProvider = new RxBusProvider(appComponentParam);
    // DoubleCheck caches the first result: the first get runs the module factory with the bus
    // provider, and later gets return that same presenter.
    this.providePresenterProvider =
        DoubleCheck.provider(
            HomeModule_ProvidePresenterFactory.create(
                homeModuleParam, this.getRxBusProvider));
    this.provideViewPagerAdapterProvider =
        DoubleCheck.provider(
            HomeModule_ProvideViewPagerAdapterFactory.create(homeModuleParam));
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The presenter goes into the field declared by the base activity, and the adapter goes into
    // MainActivity's own field.
    BaseActivity_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    MainActivity_MembersInjector.injectPagerAdapter(instance, provideViewPagerAdapterProvider.get());
    return instance;
  }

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
      // Throws IllegalStateException when a setter was never called. The setters already reject
      // null.
      Preconditions.checkBuilderRequirement(homeModule, HomeModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomeComponent(homeModule, appComponent);
    }
  }

  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      // A null bus from the parent fails here with NullPointerException instead of reaching the
      // presenter factory.
      return Preconditions.checkNotNull(
          appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
