package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.work.WorkFlow
import org.telvemex.library.work.WorkObserver

/**
 * Steps run one after another, each going on by completing its observer; a step that doesn't stops
 * the task. After the last step, execute's action runs.
 */
class WorkTask private constructor(private val works: Array<out (WorkObserver) -> Unit>) {

    fun execute(finished: () -> Unit) {
        val builder = WorkFlow.WorkFlowBuilder()
        works.forEach { builder.append(it) }
        lateinit var flow: WorkFlow
        flow = builder.finished {
            finished()
            flow.stop()
        }.build()
        flow.reset()
        flow.start()
    }

    companion object {
        fun createTask(vararg works: (WorkObserver) -> Unit): WorkTask = WorkTask(works)
    }
}
