/*
 * Wires the history screen: it fills a HistoryFragment with a presenter and a record adapter.
 * Builder requires a HistoryModules and a PenAppComponent, and build() passes both to the
 * constructor, where initialize creates the providers once. Only the device is taken from the
 * parent component. It is wrapped in a private adapter that is handed straight to the presenter
 * factory and not kept in a field. Both the presenter and the adapter providers are wrapped in
 * DoubleCheck, so one component instance hands out a single presenter and a single adapter to
 * every fragment it injects.
 */
package org.telvemex.pen.injector.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.pen.injector.modules.HistoryModules;
import org.telvemex.pen.injector.modules.HistoryModules_ProvideAdapterFactory;
import org.telvemex.pen.injector.modules.HistoryModules_ProvidePresenterFactory;
import org.telvemex.pen.mvp.history.HistoryAdapter;
import org.telvemex.pen.mvp.history.HistoryFragment;
import org.telvemex.pen.mvp.history.HistoryFragment_MembersInjector;
import org.telvemex.pen.mvp.history.HistoryPresenter;

public final class DaggerHistoryComponent implements HistoryComponent {
  private Provider<HistoryPresenter> providePresenterProvider;

  private Provider<HistoryAdapter> provideAdapterProvider;

  private DaggerHistoryComponent(
      HistoryModules historyModulesParam, PenAppComponent penAppComponentParam) {

    initialize(historyModulesParam, penAppComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final HistoryModules historyModulesParam, final PenAppComponent penAppComponentParam) {
    // The presenter is cached after its first creation, so the parent's device is fetched only
    // when the first injection happens.
    this.providePresenterProvider =
        DoubleCheck.provider(
            HistoryModules_ProvidePresenterFactory.create(
                historyModulesParam, new PenAppComponentDeviceProvider(penAppComponentParam)));
    // The adapter depends only on the module, so it needs nothing from the parent component.
    this.provideAdapterProvider =
        DoubleCheck.provider(HistoryModules_ProvideAdapterFactory.create(historyModulesParam));
  }

  @Override
  public void inject(HistoryFragment f) {
    injectHistoryFragment(f);
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    // The presenter goes into the base-class field and the adapter into the fragment's
    // recordAdapter field. Both are shared instances from the cached providers.
    HistoryFragment_MembersInjector.injectRecordAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private HistoryModules historyModules;

    private PenAppComponent penAppComponent;

    private Builder() {}

    public Builder historyModules(HistoryModules historyModules) {
      this.historyModules = Preconditions.checkNotNull(historyModules);
      return this;
    }

    public Builder penAppComponent(PenAppComponent penAppComponent) {
      this.penAppComponent = Preconditions.checkNotNull(penAppComponent);
      return this;
    }

    public HistoryComponent build() {
      // An unset historyModules or penAppComponent causes IllegalStateException here, before any
      // provider is built.
      Preconditions.checkBuilderRequirement(historyModules, HistoryModules.class);
      Preconditions.checkBuilderRequirement(penAppComponent, PenAppComponent.class);
      return new DaggerHistoryComponent(historyModules, penAppComponent);
    }
  }

  private static class PenAppComponentDeviceProvider implements Provider<YimuDevice> {
    private final PenAppComponent penAppComponent;

    PenAppComponentDeviceProvider(PenAppComponent penAppComponent) {
      this.penAppComponent = penAppComponent;
    }

    @Override
    public YimuDevice get() {
      // Delegates to the parent on each call and turns a null device into a NullPointerException
      // with a fixed message.
      return Preconditions.checkNotNull(
          penAppComponent.getDevice(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
