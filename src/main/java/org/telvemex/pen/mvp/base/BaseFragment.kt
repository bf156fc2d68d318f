package org.telvemex.pen.mvp.base

import org.telvemex.library.mvp.base.presenter.IBasePresenter

/**
 * Description: Base Fragment
 */
abstract class BaseFragment<T : IBasePresenter> : org.telvemex.library.mvp.base.activity.BaseFragment<T>()
