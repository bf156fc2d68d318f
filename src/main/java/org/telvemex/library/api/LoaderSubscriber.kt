/*
 * An RxJava observer for BaseResponse streams that drives a view through a request. onSubscribe
 * checks connectivity and shows the loading indicator, and onNext sends the response to onSuccess,
 * onEmpty or onError. Every error is normalised by ExceptionHandler and may be shown on the view,
 * and each ending path calls onComplete, which hides the loading indicator. The view is held
 * weakly, and withEmpty has to be called before subscribing, because onNext reads the flag it
 * sets.
 */
package org.telvemex.library.api

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

import org.telvemex.library.App
import org.telvemex.library.api.ExceptionHandler.ResponseThrowable
import org.telvemex.library.comm.utils.NetUtil
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.mvp.base.view.IBaseView

/**
 * desc   : http 结果订阅
 */
abstract class LoaderSubscriber<T> @JvmOverloads constructor(view: IBaseView?, private val silent: Boolean = false, private val errorShow: Boolean = true) : Observer<ObjectLoader.BaseResponse<T>> {

    /**
     * Assigned in onSubscribe, so calling dispose before subscription throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var disposable: Disposable

    /**
     * Null when no view is given; in that case no UI calls happen and onNext never drops a
     * response.
     */
    private var mView: WeakReference<IBaseView>? = null

    private var msg: String = ""

    private var allowEmpty = false//是否允许返回data为null情况

    init {
        mView = view?.let { WeakReference(it) }
    }

    /**
     * Uses silent = false and errorShow = true, and sets the text passed to showLoading.
     */
    constructor(view: IBaseView?, msg: String) : this(view) {
        this.msg = msg
    }

    override fun onComplete() {
        dismissDialog()
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
        // When offline, the loading indicator is never shown. The ResponseThrowable overload of
        // onError is picked here, and the NETWORK_ERROR code keeps it from showing a message on
        // top of showNetError. The upstream is then disposed.
        if (!NetUtil.isNetworkAvailable(App.getInstance())) {
            mView?.get()?.showNetError()
            onError(ResponseThrowable(Exception(), ExceptionHandler.ERROR.NETWORK_ERROR))
            dispose()
            return
        }
        if (!silent) {
            mView?.get()?.showLoading(msg)
        }
    }

    override fun onNext(t: ObjectLoader.BaseResponse<T>) {
        // If a view was given but has been collected or finished, the response is dropped without
        // calling any callback.
        if (mView != null) {
            val iBaseView = mView!!.get()
            if (iBaseView == null || iBaseView.isfinished()) {
                return
            }
        }
        if (t.successful() && t.data != null) {
            onSuccess(t.data!!)
        } else {
            if (t.successful() && t.data == null) {
                var hasEpmpty = allowEmpty
                if (!hasEpmpty) {
                    //泛型参数可接受EmptyModel时 使用EmptyModel作为空对象
                    val type = javaClass.genericSuperclass as ParameterizedType
                    val params = type.actualTypeArguments[0] as? Class<*>
                    // True when T is EmptyModel or one of its supertypes, such as Any; a type
                    // variable or a parameterized T is neither.
                    hasEpmpty = params?.isAssignableFrom(EmptyModel::class.java) == true
                }
                if (hasEpmpty) {
                    try {
                        // The cast is unchecked, so a mismatch only fails inside onSuccess. That
                        // ClassCastException, like any exception thrown by onSuccess itself, is
                        // caught and turned into onEmpty.
                        val empty = EmptyModel() as T
                        onSuccess(empty)
                    } catch (e: Exception) {
                        onEmpty()
                    }
                    return
                }
            }
            // Reached when the response is successful with null data and empty is not allowed
            // (code 405), or when the response is unsuccessful (code and message from the body).
            // Both pass through handleException.
            if (t.successful()) {
                onError(ExceptionHandler.HttpException.EMPTY)
            } else {
                onError(ExceptionHandler.HttpException(t.status, t.message))
            }
        }
    }


    override fun onError(e: Throwable) {
        onError(ExceptionHandler.handleException(e))
    }

    /**
     * Errors coded NETWORK_ERROR are never shown, whether they come from the offline check or from
     * a ConnectException. onComplete is called here because Rx does not call it after onError.
     */
    open fun onError(e: ResponseThrowable) {
        if (errorShow && e.code != ExceptionHandler.ERROR.NETWORK_ERROR) {
            mView?.get()?.showError(e.mMessage)
        }
        onComplete()
    }

    abstract fun onSuccess(t: T)

    fun dispose() {
        disposable.dispose()
    }


    open fun onEmpty() {
        onComplete()
    }

    private fun dismissDialog() {
        if (!silent) mView?.get()?.hideLoading()
    }

    /**
     * Returns this so it can be chained onto the constructor before the subscriber is passed to
     * subscribe.
     */
    fun withEmpty(allowEmpty: Boolean): LoaderSubscriber<T> {
        this.allowEmpty = allowEmpty
        return this
    }

}
