/*
 * Base fragment for this app. It keeps the library base fragment and adds deskComponent, which
 * reads Application.desktopAppComponent on every access.
 */
package org.telvemex.desktop.mvp.base

import org.telvemex.desktop.Application
import org.telvemex.desktop.injector.components.DesktopAppComponent
import org.telvemex.library.mvp.base.presenter.IBasePresenter

abstract class BaseFragment<T : IBasePresenter> : org.telvemex.library.mvp.base.activity.BaseFragment<T>() {
    val deskComponent: DesktopAppComponent
        get() = Application.desktopAppComponent
}
