/*
 * Hands the application's Android Context to Dagger by asking DesktopAppModule for it. Both get()
 * and the static provideApplicationContext go through one null check, so a null Context from the
 * module throws a NullPointerException with the message below rather than reaching an injected
 * field.
 */
package org.telvemex.desktop.injector.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DesktopAppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final DesktopAppModule module;

  public DesktopAppModule_ProvideApplicationContextFactory(DesktopAppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  /**
   * Building the factory only stores the module; provideApplicationContext on the module is not
   * called until get() runs.
   */
  public static DesktopAppModule_ProvideApplicationContextFactory create(DesktopAppModule module) {
    return new DesktopAppModule_ProvideApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(DesktopAppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
