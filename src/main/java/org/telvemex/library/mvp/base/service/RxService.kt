/*
 * Android Service that doubles as an RxLifecycle provider by replaying its callbacks as
 * ActivityEvent values. onCreate emits CREATE, onStart and onBind emit START, and onDestroy emits
 * STOP then DESTROY. Subclasses return their binder from onBinds, which onBind calls after
 * emitting START.
 */
package org.telvemex.library.mvp.base.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

abstract class RxService : Service(), LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject hands its latest event to each new subscriber, so binding still works when
     * a stream starts after onCreate.
     */
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()

    override fun lifecycle(): Observable<ActivityEvent> {
        return lifecycleSubject.hide()
    }

    override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        // bindActivity ends a stream at the event paired with the latest one; for example, a
        // stream bound after START completes on STOP.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject)
    }

    override fun onCreate() {
        super.onCreate()
        lifecycleSubject.onNext(ActivityEvent.CREATE)
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onBind(intent: Intent?): IBinder? {
        lifecycleSubject.onNext(ActivityEvent.START)
        return onBinds(intent)
    }

    override fun onDestroy() {
        // STOP and DESTROY go out before super so bound streams end while the service is still intact.
        lifecycleSubject.onNext(ActivityEvent.STOP)
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        super.onDestroy()
    }

    abstract fun onBinds(intent: Intent?): IBinder?
}
