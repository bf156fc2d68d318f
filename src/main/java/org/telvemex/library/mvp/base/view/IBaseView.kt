/*
 * Contract a view offers its presenter: error and loading feedback, a finished check, lifecycle
 * binding for streams and permission requests. Its lifecycleProvider is what RxBus registration
 * uses.
 */
package org.telvemex.library.mvp.base.view

import com.tbruyelle.rxpermissions2.Permission
import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.Observable
import org.telvemex.library.rxbus.RxBus

interface IBaseView {

    val lifecycleProvider: RxBus.MyLifecycleProvider

    fun showNetError()

    fun showError(msg: String?)

    fun showLoading(msg: String?)

    fun hideLoading()

    fun isfinished(): Boolean

    fun <T> bindToLife(): LifecycleTransformer<T>

    fun requestPermission(vararg permission: String): Observable<Permission>
}
