/*
 * Supplies a DaoSession by delegating to AppModule's provideDaoSession method and rejecting a null
 * result. Each get call invokes the module again, so whether one session is reused depends on the
 * module.
 */
package org.telvemex.cxj.injector.modules;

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

  /**
   * Throws NullPointerException with the given message if the module returns null, so injection
   * fails here instead of passing null to a consumer.
   */
  public static DaoSession provideDaoSession(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
