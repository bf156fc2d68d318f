/*
 * Provides the DaoSession built by DesktopAppModule.provideDaoSession. The factory keeps no result
 * of its own, so each get() asks the module again, and the module decides whether a shared session
 * comes back. A null session throws a NullPointerException instead of being injected.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.dao.DaoSession;

public final class DesktopAppModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
  private final DesktopAppModule module;

  public DesktopAppModule_ProvideDaoSessionFactory(DesktopAppModule module) {
    this.module = module;
  }

  @Override
  public DaoSession get() {
    return provideDaoSession(module);
  }

  public static DesktopAppModule_ProvideDaoSessionFactory create(DesktopAppModule module) {
    return new DesktopAppModule_ProvideDaoSessionFactory(module);
  }

  public static DaoSession provideDaoSession(DesktopAppModule instance) {
    return Preconditions.checkNotNull(instance.provideDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
