/*
 * Delivers posted objects through one serialized PublishSubject. register finds the subscriber's
 * @Subscribe methods, builds one filtered, scheduled and lifecycle-bound stream per method, and
 * stores their disposables under the subscriber behind a lock. unRegister removes and disposes
 * that group. A PublishSubject keeps nothing, so an object posted before register is never
 * delivered.
 */
package org.telvemex.library.rxbus

import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.lang.reflect.Method

import org.telvemex.library.comm.utils.LogUtil

/**
 * The app's event bus. A registered subscriber gets every posted object whose type matches the
 * parameter of one of its @Subscribe methods (and, where the annotation gives a code, whose
 * BaseEvent type equals it), on the thread its ThreadMode names, until it is unregistered or its
 * lifecycle provider reaches DESTROY.
 */
class RxBus {

    companion object {
        private val default = RxBus()

        /**
         * For code that has no component at hand; the App's bus is this one.
         */
        @JvmStatic
        fun get(): RxBus = default
    }

    /**
     * toSerialized lets post be called from several threads at once while keeping delivery one at
     * a time.
     */
    private val bus = PublishSubject.create<Any>().toSerialized()

    /**
     * Keyed by the subscriber's equals and hashCode, so two equal subscribers share one entry.
     */
    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun register(subscriber: Any, provider: MyLifecycleProvider) {
        val methods = findSubscriberMethods(subscriber)
        // A subscriber with no @Subscribe methods is not recorded, so any earlier registration of
        // it stays in place.
        if (methods.isEmpty()) return
        val disposables = CompositeDisposable()
        for (method in methods) {
            // Example: a method with code 3 receives a posted BaseEvent only if its type is 3.
            // With code -1 it receives every object of its parameter type.
            var events = bus.filter { method.eventType.isInstance(it) && (method.code == -1 || (it is BaseEvent && it.type == method.code)) }
            events = when (method.threadMode) {
                ThreadMode.MAIN -> events.observeOn(AndroidSchedulers.mainThread())
                ThreadMode.NEW_THREAD -> events.observeOn(Schedulers.newThread())
                ThreadMode.CURRENT_THREAD -> events
            }
            // An exception thrown during delivery goes to the error lambda and is logged. In
            // RxJava this also ends the method's subscription, so later posts no longer reach it.
            disposables.add(provider.bind(events).subscribe({ method.invoke(it) }, { LogUtil.error("RxBus", it.toString()) }))
        }
        synchronized(subscriptions) {
            // Registering the same subscriber again replaces its old group and disposes it, so no
            // method is delivered to twice.
            subscriptions.put(subscriber, disposables)?.dispose()
        }
    }

    fun unRegister(subscriber: Any?) {
        if (subscriber == null) return
        synchronized(subscriptions) {
            // An unknown subscriber gives null, and nothing is disposed.
            subscriptions.remove(subscriber)
        }?.dispose()
    }

    fun post(event: Any) {
        bus.onNext(event)
    }

    private fun findSubscriberMethods(subscriber: Any): List<SubscriberMethod> {
        val methods = ArrayList<SubscriberMethod>()
        var type: Class<*>? = subscriber.javaClass
        while (type != null && type != Any::class.java) {
            for (method: Method in type.declaredMethods) {
                val subscribe = method.getAnnotation(Subscribe::class.java) ?: continue
                // Methods with more than one parameter are skipped. A method with none gets Any as
                // its event type, so it matches every post.
                if (method.parameterTypes.size > 1) continue
                method.isAccessible = true
                val eventType = method.parameterTypes.firstOrNull() ?: Any::class.java
                methods.add(SubscriberMethod(subscriber, method, boxed(eventType), subscribe.code, subscribe.threadMode))
            }
            type = type.superclass
        }
        return methods
    }

    /**
     * Posted values arrive boxed, so an int parameter is matched as Integer by isInstance.
     */
    private fun boxed(type: Class<*>): Class<*> = if (type.isPrimitive) type.kotlin.javaObjectType else type

    /**
     * Ties a subscriber's bus deliveries to an activity's, service's or fragment's lifecycle.
     */
    class MyLifecycleProvider {
        private var activityProvider: LifecycleProvider<ActivityEvent>? = null
        private var fragmentProvider: LifecycleProvider<FragmentEvent>? = null

        fun setActivityProvider(provider: LifecycleProvider<ActivityEvent>): MyLifecycleProvider {
            activityProvider = provider
            return this
        }

        fun setFragmentProvider(provider: LifecycleProvider<FragmentEvent>): MyLifecycleProvider {
            fragmentProvider = provider
            return this
        }

        /**
         * The activity provider wins when both are set. With neither set, the stream lasts until
         * unRegister.
         */
        internal fun <T> bind(events: Observable<T>): Observable<T> = when {
            activityProvider != null -> events.compose(activityProvider!!.bindUntilEvent<T>(ActivityEvent.DESTROY))
            fragmentProvider != null -> events.compose(fragmentProvider!!.bindUntilEvent<T>(FragmentEvent.DESTROY))
            else -> events
        }
    }
}
