/*
 * Builds the graph for DeleteSelfFragment. Through its builder, a DeleteSelfModule and an
 * ApplicationComponent must both be set before build. initialize wraps the module's presenter
 * factory once. Then inject hands that cached presenter to the fragment, so every fragment
 * injected by one component shares the same presenter.
 */
package org.telvemex.user.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.injector.components.ApplicationComponent;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.user.injector.modules.DeleteSelfModule;
import org.telvemex.user.injector.modules.DeleteSelfModule_ProvidePresenterFactory;
import org.telvemex.user.mvp.deleteself.DeleteSelfFragment;
import org.telvemex.user.mvp.deleteself.DeleteSelfPresenter;

/**
 * Graph for DeleteSelfFragment: one DeleteSelfPresenter per component, on the view and bus given to
 * DeleteSelfModule.
 */
public final class DaggerDeleteSelfComponent implements DeleteSelfComponent {
  private Provider<DeleteSelfPresenter> providePresenterProvider;

  private DaggerDeleteSelfComponent(DeleteSelfModule deleteSelfModuleParam) {

    initialize(deleteSelfModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final DeleteSelfModule deleteSelfModuleParam) {
    // DoubleCheck keeps the factory's first result, so the module's provide method runs at most
    // once for each component.
    this.providePresenterProvider = DoubleCheck.provider(DeleteSelfModule_ProvidePresenterFactory.create(deleteSelfModuleParam));
  }

  @Override
  public void inject(DeleteSelfFragment fragment) {
    injectDeleteSelfFragment(fragment);
  }

  private DeleteSelfFragment injectDeleteSelfFragment(DeleteSelfFragment instance) {
    // The presenter is set through the base fragment's injector.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private DeleteSelfModule deleteSelfModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder deleteSelfModule(DeleteSelfModule deleteSelfModule) {
      this.deleteSelfModule = Preconditions.checkNotNull(deleteSelfModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public DeleteSelfComponent build() {
      // A setter that was never called makes build throw IllegalStateException; each setter
      // already throws NullPointerException for null.
      Preconditions.checkBuilderRequirement(deleteSelfModule, DeleteSelfModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerDeleteSelfComponent(deleteSelfModule);
    }
  }
}
