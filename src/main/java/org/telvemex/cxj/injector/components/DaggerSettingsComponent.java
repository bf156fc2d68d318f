/*
 * Supplies a SettingsFragment with a settings presenter that the SettingsModule builds around the
 * event bus taken from an AppComponent. The Builder gathers both inputs, and build rejects a
 * missing one. The constructor then wires a bus provider into a cached presenter provider. The
 * first inject call creates the presenter, and later calls reuse it.
 */
package org.telvemex.cxj.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.injector.modules.SettingsModule;
import org.telvemex.cxj.injector.modules.SettingsModule_ProvidePresenterFactory;
import org.telvemex.cxj.mvp.settings.SettingsFragment;
import org.telvemex.cxj.mvp.settings.SettingsPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerSettingsComponent implements SettingsComponent {
  private Provider<RxBus> getRxBusProvider;

  private Provider<SettingsPresenter> providePresenterProvider;

  private DaggerSettingsComponent(
      SettingsModule settingsModuleParam, AppComponent appComponentParam) {

    initialize(settingsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final SettingsModule settingsModuleParam, final AppComponent appComponentParam) {

    // Must be assigned before the presenter factory below, which captures this provider. The bus
    // is only requested when the presenter is first built.
    this.getRxBusProvider = new RxBusProvider(appComponentParam);
    // DoubleCheck keeps one presenter per component instance and creates it lazily.
    this.providePresenterProvider =
        DoubleCheck.provider(
            SettingsModule_ProvidePresenterFactory.create(
                settingsModuleParam, this.getRxBusProvider));
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    // Fills only the presenter field declared by the base fragment.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SettingsComponent build() {
      // Throws IllegalStateException naming the type whose setter was not called.
      Preconditions.checkBuilderRequirement(settingsModule, SettingsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSettingsComponent(settingsModule, appComponent);
    }
  }

  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      // A null bus from the parent throws NullPointerException with this message.
      return Preconditions.checkNotNull(
          appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
