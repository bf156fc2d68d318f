@file:JvmName("ObjectLoaderKt")

package org.telvemex.library.api

import io.reactivex.Observable

import org.telvemex.library.mvp.base.view.IBaseView

/**
 * Sentinel default, compared by reference below: passing this exact value means no extra error
 * callback.
 */
val ERROR: (ExceptionHandler.ResponseThrowable) -> Unit = {}

/**
 *
 * @param success (T?) -> Unit 返回成功事件
 * @param silent Boolean 是否悄悄的执行
 * @param errorShow Boolean 展示错误信息
 * @param error (ExceptionHandler.ResponseThrowable) -> Unit 返回错误信息
 * @param emptyResult Boolean 对于空的返回值是否处理
 * @param empty Function0<Unit> 返回空时回调
 */
fun <T> Observable<ObjectLoader.BaseResponse<T>>.subLoaderScribe(view: IBaseView?, success: (T?) -> Unit,
                                                    silent: Boolean = false,
                                                    errorShow: Boolean = true,
                                                    error: (ExceptionHandler.ResponseThrowable) -> Unit = ERROR,
                                                    emptyResult: Boolean = false,
                                                    empty: () -> Unit = {}) {
    (if (view != null) this.compose(view.bindToLife()) else this).subscribe(object : LoaderSubscriber<T>(view, silent, errorShow) {
        override fun onSuccess(t: T) {
            success.invoke(t)
        }

        override fun onEmpty() {
            // onComplete hides the loading view before the caller's empty callback runs.
            super.onEmpty()
            empty.invoke()
        }

        override fun onError(e: ExceptionHandler.ResponseThrowable) {
            // The base handling (error message, hiding the loading view) runs before the caller's
            // callback.
            super.onError(e)
            if (error != ERROR) {
                error.invoke(e)
            }
        }
    }.withEmpty(emptyResult))
}

/**
 *
 * @param success (T?) -> Unit 返回成功事件
 * @param silent Boolean 是否悄悄的执行
 * @param errorShow Boolean 展示错误信息
 * @param error (ExceptionHandler.ResponseThrowable) -> Unit 返回错误信息
 */
fun <T> Observable<ObjectLoader.BaseResponse<T>>.subEmptyLoaderScribe(view: IBaseView?, success: (T?) -> Unit,
                                                         silent: Boolean = false,
                                                         errorShow: Boolean = true,
                                                         error: (ExceptionHandler.ResponseThrowable) -> Unit = ERROR) {
    // emptyResult is true, so a successful response with null data reaches success as an
    // EmptyModel instead of an error.
    subLoaderScribe(view, success, silent, errorShow, error, true)
}
