/*
 * Exposes ApplicationModule's DaoSession method as a Factory. Each get() calls the module afresh,
 * and the component's DoubleCheck wrapper is what limits it to one session.
 */
package org.telvemex.library.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.dao.DaoSession;

public final class ApplicationModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDaoSessionFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DaoSession get() {
    return provideDaoSession(module);
  }

  public static ApplicationModule_ProvideDaoSessionFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDaoSessionFactory(module);
  }

  public static DaoSession provideDaoSession(ApplicationModule instance) {
    // Rejects a null session with a NullPointerException that carries this message, instead of
    // returning it.
    return Preconditions.checkNotNull(instance.provideDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
