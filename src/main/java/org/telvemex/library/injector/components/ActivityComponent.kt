package org.telvemex.library.injector.components

import android.app.Activity

import dagger.Component

import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.injector.modules.ActivityModule

/**
 * Activity-scoped component depending on [ApplicationComponent], scoped with
 * [org.telvemex.library.injector.annotation.PerActivity].
 */
@Component(dependencies = arrayOf(ApplicationComponent::class), modules = arrayOf(ActivityModule::class))
@PerActivity
interface ActivityComponent {
    //Exposed to sub-graphs.
    val activity: Activity
}
