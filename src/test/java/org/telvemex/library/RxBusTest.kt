package org.telvemex.library

import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe

class RxBusTest {

    /**
     * Starts at CREATE; pushing DESTROY ends the listener's deliveries.
     */
    private val lifecycle = BehaviorSubject.createDefault(ActivityEvent.CREATE)

    private val provider = RxBus.MyLifecycleProvider().setActivityProvider(object : LifecycleProvider<ActivityEvent> {
        override fun lifecycle() = lifecycle.hide()
        override fun <T> bindUntilEvent(event: ActivityEvent) = RxLifecycle.bindUntilEvent<T, ActivityEvent>(lifecycle, event)
        override fun <T> bindToLifecycle() = RxLifecycle.bind<T, ActivityEvent>(lifecycle)
    })

    class Listener {
        val received = ArrayList<Int>()

        @Subscribe
        private fun onEvent(event: EventDeviceChange) {
            received.add(event.type)
        }
    }

    @Test
    fun deliversToSubscribeMethodsUntilUnregistered() {
        val bus = RxBus()
        val listener = Listener()
        bus.register(listener, provider)
        bus.post(EventDeviceChange(12, null))
        // A String matches no @Subscribe parameter here and is not delivered.
        bus.post("not an event of this type")
        bus.unRegister(listener)
        bus.post(EventDeviceChange(14, null))
        // Only 12 arrives: the String is ignored, and 14 is posted after unRegister.
        assertEquals(listOf(12), listener.received)
    }

    @Test
    fun stopsDeliveringWhenTheLifecycleEnds() {
        val bus = RxBus()
        val listener = Listener()
        bus.register(listener, provider)
        lifecycle.onNext(ActivityEvent.DESTROY)
        bus.post(EventDeviceChange(0, null))
        assertEquals(emptyList<Int>(), listener.received)
    }
}
