package org.telvemex.library

import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.library.work.Work
import org.telvemex.library.work.WorkFlow
import org.telvemex.library.work.WorkObserver

/**
 * Checks that WorkFlow runs appended works in order and skips any whose predicate returns true,
 * while still running that step's companion work. It also checks that finished is called at the
 * end, and that nothing runs unless reset came before start. Steps record their names and complete
 * at once. The flow may run them off the test thread, hence the synchronized list and the latches.
 */
@RunWith(RobolectricTestRunner::class)
class WorkFlowTest {

    private val ran: MutableList<String> = Collections.synchronizedList(ArrayList())

    private fun step(name: String) = object : Work {
        override fun run(observer: WorkObserver) {
            ran.add(name)
            observer.onCompleted()
        }
    }

    @Test
    fun runsStepsInOrderSkippingThoseWhosePredicateHolds() {
        val done = CountDownLatch(1)
        val companion = CountDownLatch(1)
        val flow = WorkFlow.WorkFlowBuilder()
                .append(step("check"), { false })
                .append(step("skipped"), { true }, Pair(object : Work {
                    override fun run(observer: WorkObserver) {
                        companion.countDown()
                    }
                }, { false }))
                .append(step("connect"), { false })
                .finished { done.countDown() }
                .build()
        // reset must come before start; the next test shows that start on its own runs nothing.
        flow.reset()
        flow.start()
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertTrue(companion.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("check", "connect"), ran)
    }

    @Test
    fun doesNothingBeforeResetOrAfterStop() {
        val flow = WorkFlow.WorkFlowBuilder().append(step("check"), { false }).build()
        flow.start()
        flow.reset()
        // stop after reset also keeps the following start from running anything.
        flow.stop()
        flow.start()
        assertEquals(emptyList<String>(), ran)
    }
}
