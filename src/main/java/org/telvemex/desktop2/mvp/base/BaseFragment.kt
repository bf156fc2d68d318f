/*
 * Fragment counterpart of BaseActivity. It only exposes the application-wide AppComponent to
 * subclasses and starts no service.
 */
package org.telvemex.desktop2.mvp.base

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.injector.components.AppComponent
import org.telvemex.library.mvp.base.presenter.IBasePresenter

abstract class BaseFragment<T : IBasePresenter> : org.telvemex.library.mvp.base.activity.BaseFragment<T>() {

    val deskComponent: AppComponent
        get() = Application.appComponent
}
