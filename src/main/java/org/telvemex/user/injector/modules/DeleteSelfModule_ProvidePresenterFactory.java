/*
 * Wraps the module's providePresenter method as a Factory so a component can request a
 * DeleteSelfPresenter. get() calls the module every time and keeps no instance of its own.
 */
package org.telvemex.user.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.user.mvp.deleteself.DeleteSelfPresenter;

/**
 * DeleteSelfPresenter Factory
 */
public final class DeleteSelfModule_ProvidePresenterFactory implements Factory<DeleteSelfPresenter> {
  private final DeleteSelfModule module;

  public DeleteSelfModule_ProvidePresenterFactory(DeleteSelfModule module) {
    this.module = module;
  }

  @Override
  public DeleteSelfPresenter get() {
    return providePresenter(module);
  }

  public static DeleteSelfModule_ProvidePresenterFactory create(DeleteSelfModule module) {
    return new DeleteSelfModule_ProvidePresenterFactory(module);
  }

  public static DeleteSelfPresenter providePresenter(DeleteSelfModule instance) {
    // A null return from the module throws NullPointerException with this message instead of being
    // handed on.
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
