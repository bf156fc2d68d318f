/*
 * Produces a DaoSession by calling the held AppModule's provideDaoSession on every get call, with
 * no caching. A null result raises a NullPointerException instead of being returned. The static
 * provideDaoSession lets callers make the same checked call without creating a factory.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.dao.DaoSession;

public final class AppModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
  private final AppModule module;

  public AppModule_ProvideDaoSessionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DaoSession get() {
    return provideDaoSession(module);
  }

  public static AppModule_ProvideDaoSessionFactory create(AppModule module) {
    return new AppModule_ProvideDaoSessionFactory(module);
  }

  public static DaoSession provideDaoSession(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
