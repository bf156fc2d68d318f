/*
 * Supplies the DaoSession from PenAppModules. Through the app component's DoubleCheck wrapper, the
 * module is called once and every later request shares that session.
 */
package org.telvemex.pen.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.dao.DaoSession;

public final class PenAppModules_ProvideDaoSessionFactory implements Factory<DaoSession> {
  private final PenAppModules module;

  public PenAppModules_ProvideDaoSessionFactory(PenAppModules module) {
    this.module = module;
  }

  @Override
  public DaoSession get() {
    return provideDaoSession(module);
  }

  public static PenAppModules_ProvideDaoSessionFactory create(PenAppModules module) {
    return new PenAppModules_ProvideDaoSessionFactory(module);
  }

  public static DaoSession provideDaoSession(PenAppModules instance) {
    // A null session throws here, so the wrapper never caches null.
    return Preconditions.checkNotNull(
        instance.provideDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
