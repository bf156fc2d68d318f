package org.telvemex.library.injector.modules

import android.app.Activity

import dagger.Module
import dagger.Provides

import org.telvemex.library.injector.annotation.PerActivity

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
@Module
class ActivityModule(private val activity: Activity) {

    /**
     * Expose the activity to dependents in the graph.
     */
    @Provides
    @PerActivity
    internal fun getActivity(): Activity {
        // Always the instance given to the constructor; @PerActivity keeps it once per
        // ActivityComponent.
        return activity
    }
}
