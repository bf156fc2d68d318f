package org.telvemex.library.api

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Base of the parts' loaders: the server's reply shape and the thread switch their calls use.
 */
open class ObjectLoader {

    /**
     * Every server reply: status 200 is success; any other status (401 signed out, 5002 device
     * offline, ...) comes with the server's message.
     */
    class BaseResponse<T> {
        var status: Int = 0
        var message: String? = null
        var data: T? = null

        fun successful(): Boolean = status == 200
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread.
     */
    class MainThreadTransformer<T> : ObservableTransformer<T, T> {
        override fun apply(upstream: Observable<T>): ObservableSource<T> =
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
