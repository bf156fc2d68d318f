/*
 * Wires the pen scan screen: it supplies a PenScanFragment with a presenter and a scan adapter,
 * both from PenAddModules alone. Unlike the other screens, it needs no parent component, so the
 * builder has a single required setter. initialize wraps both module factories in DoubleCheck, so
 * one component instance yields one presenter and one adapter for every fragment it injects.
 */
package org.telvemex.pen.injector.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.pen.injector.modules.PenAddModules;
import org.telvemex.pen.injector.modules.PenAddModules_ProvideAdapterFactory;
import org.telvemex.pen.injector.modules.PenAddModules_ProvidePresenterFactory;
import org.telvemex.pen.mvp.add.PenScanAdapter;
import org.telvemex.pen.mvp.add.PenScanFragment;
import org.telvemex.pen.mvp.add.PenScanFragment_MembersInjector;
import org.telvemex.pen.mvp.add.PenScanPresenter;

public final class DaggerPenAddComponent implements PenAddComponent {
  private Provider<PenScanPresenter> providePresenterProvider;

  private Provider<PenScanAdapter> provideAdapterProvider;

  private DaggerPenAddComponent(PenAddModules penAddModulesParam) {

    initialize(penAddModulesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final PenAddModules penAddModulesParam) {
    // The presenter factory takes only the module, so there are no other providers to set up
    // first.
    this.providePresenterProvider =
        DoubleCheck.provider(PenAddModules_ProvidePresenterFactory.create(penAddModulesParam));
    this.provideAdapterProvider =
        DoubleCheck.provider(PenAddModules_ProvideAdapterFactory.create(penAddModulesParam));
  }

  @Override
  public void inject(PenScanFragment f) {
    injectPenScanFragment(f);
  }

  private PenScanFragment injectPenScanFragment(PenScanFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    // The fragment's adapter field receives the cached adapter. Injecting a second fragment would
    // share this adapter with the first one.
    PenScanFragment_MembersInjector.injectAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private PenAddModules penAddModules;

    private Builder() {}

    public Builder penAddModules(PenAddModules penAddModules) {
      this.penAddModules = Preconditions.checkNotNull(penAddModules);
      return this;
    }

    public PenAddComponent build() {
      // build() throws IllegalStateException if penAddModules was never supplied.
      Preconditions.checkBuilderRequirement(penAddModules, PenAddModules.class);
      return new DaggerPenAddComponent(penAddModules);
    }
  }
}
