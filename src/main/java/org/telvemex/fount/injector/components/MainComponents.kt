/*
 * Dagger component that depends on ApplicationComponent, uses MainModule, is scoped per activity
 * and injects MainActivity, so the presenter shares that scope.
 */
package org.telvemex.fount.injector.components

import dagger.Component

import org.telvemex.fount.injector.modules.MainModule
import org.telvemex.fount.ui.activity.MainActivity
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.injector.components.ApplicationComponent

/**
 * 注解编译类
 */
@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class), modules = arrayOf(MainModule::class))
interface MainComponents {
    fun inject(activity: MainActivity)
}
