/*
 * Base fragment that exposes the application-wide Dagger component as deskComponent for subclasses
 * building their own components.
 */
package org.telvemex.cxj.mvp.base

import org.telvemex.cxj.Application
import org.telvemex.cxj.injector.components.AppComponent
import org.telvemex.library.mvp.base.presenter.IBasePresenter

abstract class BaseFragment<T: IBasePresenter> : org.telvemex.library.mvp.base.activity.BaseFragment<T>(){
    val deskComponent: AppComponent
        get() = Application.appComponent
}
