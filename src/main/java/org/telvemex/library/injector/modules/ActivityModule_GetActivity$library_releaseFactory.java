/*
 * Adapts ActivityModule's Activity method to Dagger's Factory interface. Each get() asks the
 * module again, and any caching is left to the provider that wraps this factory.
 */
package org.telvemex.library.injector.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_GetActivity$library_releaseFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_GetActivity$library_releaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return getActivity$library_release(module);
  }

  public static ActivityModule_GetActivity$library_releaseFactory create(ActivityModule module) {
    return new ActivityModule_GetActivity$library_releaseFactory(module);
  }

  public static Activity getActivity$library_release(ActivityModule instance) {
    // A null result raises NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.getActivity$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
