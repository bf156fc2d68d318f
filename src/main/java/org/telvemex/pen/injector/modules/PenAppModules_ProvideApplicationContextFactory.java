/*
 * Supplies the application Context from PenAppModules. In the app component this factory sits
 * inside a DoubleCheck, so the module is asked once and the result is reused.
 */
package org.telvemex.pen.injector.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PenAppModules_ProvideApplicationContextFactory implements Factory<Context> {
  private final PenAppModules module;

  public PenAppModules_ProvideApplicationContextFactory(PenAppModules module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  public static PenAppModules_ProvideApplicationContextFactory create(PenAppModules module) {
    return new PenAppModules_ProvideApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(PenAppModules instance) {
    // A null context from the module throws here instead of being cached.
    return Preconditions.checkNotNull(
        instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
