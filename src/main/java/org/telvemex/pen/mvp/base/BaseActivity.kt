package org.telvemex.pen.mvp.base

import org.telvemex.library.mvp.base.presenter.IBasePresenter

/**
 * Description: Base Activity
 */
abstract class BaseActivity<T : IBasePresenter> : org.telvemex.library.mvp.base.activity.BaseActivity<T>()
