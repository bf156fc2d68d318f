package org.telvemex.library

import com.tbruyelle.rxpermissions2.Permission
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.api.ObjectLoader
import org.telvemex.library.api.subLoaderScribe
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.library.rxbus.RxBus

@RunWith(RobolectricTestRunner::class)
class LoaderSubscriberTest {

    /** A screen as the loaders see it: it records what they ask it to show. */
    class View : IBaseView {
        /**
         * Nullable because showError records the message exactly as given.
         */
        val shown = ArrayList<String?>()
        override val lifecycleProvider = RxBus.MyLifecycleProvider()
        override fun showNetError() { shown.add("net error") }
        override fun showError(msg: String?) { shown.add(msg) }
        override fun showLoading(msg: String?) { shown.add("loading") }
        override fun hideLoading() { shown.add("hidden") }
        override fun isfinished() = false
        /**
         * Bound to a subject that never emits, so the lifecycle never cuts a request short.
         */
        override fun <T> bindToLife(): LifecycleTransformer<T> = RxLifecycle.bind(BehaviorSubject.create<Any>())
        override fun requestPermission(vararg permission: String): Observable<Permission> = Observable.empty()
    }

    private fun <T> reply(status: Int, message: String?, data: T?) =
            Observable.just(ObjectLoader.BaseResponse<T>().also { it.status = status; it.message = message; it.data = data })

    @Test
    fun aFailedReplyShowsTheServersMessageAndCode() {
        val view = View()
        var error: ExceptionHandler.ResponseThrowable? = null
        // 5002 is handled as a failure; the success callback throws, so reaching it fails the
        // test.
        reply<String>(5002, "device offline", null).subLoaderScribe(view, { throw AssertionError("no success") }, error = { error = it })
        assertEquals(5002, error!!.code)
        // distinct drops repeated entries, so only the order of first appearance is checked:
        // loading, then the server's message, then hidden.
        assertEquals(listOf("loading", "device offline", "hidden"), view.shown.distinct())
    }

    @Test
    fun aSuccessWithoutDataIsAnEmptyModelWhereOneIsAccepted() {
        var result: Any? = null
        // The anonymous subclass fixes EmptyModel as a concrete type argument, unlike the lambda
        // form used in the next test.
        reply<EmptyModel>(200, "ok", null).subscribe(object : LoaderSubscriber<EmptyModel>(View()) {
            override fun onSuccess(t: EmptyModel) { result = t }
        })
        assertTrue(result is EmptyModel)
    }

    @Test
    fun aSuccessWithoutDataIsTheEmptyErrorElsewhere() {
        var error: ExceptionHandler.ResponseThrowable? = null
        // T is a type variable inside subLoaderScribe's subscriber: the empty reply must still end in onError
        reply<List<String>>(200, "ok", null).subLoaderScribe(View(), { throw AssertionError("no success") }, error = { error = it })
        // RESULT_NULL is the code a successful reply without data ends in when the type is not
        // EmptyModel.
        assertEquals(ExceptionHandler.RESULT_NULL, error!!.code)
    }
}
