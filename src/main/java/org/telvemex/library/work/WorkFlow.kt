/*
 * Runs a list of WorkNode steps one at a time on a single-thread executor. Each step's onCompleted
 * starts the next index, and the finished callback runs once the index passes the end. Side works
 * attached to a node start on a cached pool alongside it, but their completion never advances the
 * flow. reset() must create the executors before start(), or start() returns without doing
 * anything. stop() shuts both executors down and clears them, so a completion that arrives
 * afterwards ends the chain.
 */
package org.telvemex.library.work

import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.telvemex.library.comm.utils.LogUtil

class WorkFlow private constructor(private val workList: MutableList<WorkNode>, private val finished: () -> Unit = {}) {

    private var other: ExecutorService? = null
    private var pool: ExecutorService? = null
    // Starts at -1, so next() before any start begins at index 0.
    private var currentWorkIndex = -1

    fun subWorkList(from: Int = 0, end: Int = workList.size) = workList.subList(from, end)

    // Inserting at the default index 0 shifts every later step, including the one currentWorkIndex
    // points to.
    fun appendWorks(index: Int = 0, works: List<WorkNode>) {
        workList.addAll(index, works)
    }

    // The index must not be negative; any index at or beyond the size calls finished instead of
    // running a step.
    fun start(index: Int = 0) {
        if (pool == null) return
        if (other == null) return
        if (pool!!.isShutdown) return
        if (index >= workList.size) {
            finished()
            return
        }

        currentWorkIndex = index

        val node = workList[index]

        //如果直接下一个
        if (node.directNext()) {
            LogUtil.debug("TASK", "跳过任务: " + index)
            start(index + 1)
        } else {
            LogUtil.debug("TASK", "执行任务: " + index)
            pool!!.execute {
                node.work.run(object : WorkObserver {
                    override val work: Work
                        get() = node.work

                    override fun onCompleted() {
                        // Guards against completions arriving after stop().
                        if (pool == null || pool!!.isShutdown)
                            return
                        start(index + 1)
                    }

                })
            }
        }

        // Side works run on every visit to the node, even when its main work was skipped, unless
        // their own directNext returns true.
        node.next.forEach {

            LogUtil.debug("WithTASK", "执行任务: " + index)

            if (!it.directNext()) {
                other!!.execute {
                    it.work.run(object : WorkObserver {
                        override val work: Work
                            get() = it.work

                        override fun onCompleted() {
                            if (pool == null || pool!!.isShutdown)
                                return
                        }

                    })
                }
            }
        }
    }

    fun next() {
        start(currentWorkIndex + 1)
    }

    fun previous() {
        // From index 0 this restarts index 0; from index 3 it goes to 2.
        start(Math.max(0, currentWorkIndex - 1))
    }

    fun stop() {
        pool?.shutdownNow()
        other?.shutdownNow()
        pool = null
        other = null
    }

    fun reset() {
        pool = Executors.newSingleThreadExecutor()
        other = Executors.newCachedThreadPool()
    }

    // directNext is evaluated on each visit, so a node can run on one pass and be skipped on
    // another.
    class WorkNode(val work: Work, val directNext: () -> Boolean) {
        var next = LinkedList<WorkNode>()

        fun with(vararg works: Pair<Work, () -> Boolean>): WorkNode {
            works.forEach {
                next.add(WorkNode(it.first, it.second))
            }
            return this
        }
    }

    class WorkFlowBuilder {
        private val workList = mutableListOf<WorkNode>()
        private var finished: () -> Unit = {}

        fun append(work: Work, directNext: () -> Boolean, vararg withsWork: Pair<Work, () -> Boolean>): WorkFlowBuilder {
            workList.add(WorkNode(work, directNext).with(*withsWork))
            return this
        }

        fun append(block: (observer: WorkObserver) -> Unit, directNext: () -> Boolean) = append(object : Work {
            override fun run(observer: WorkObserver) {
                block(observer)
            }
        }, directNext)

        /**
         * Steps added this way are never skipped.
         */
        fun append(block: (observer: WorkObserver) -> Unit) = append(object : Work {
            override fun run(observer: WorkObserver) {
                block(observer)
            }
        }, { false })

        fun finished(finished: () -> Unit): WorkFlowBuilder {
            this.finished = finished
            return this
        }

        /**
         * The flow keeps the builder's own list, so later append calls on this builder also change
         * the flow.
         */
        fun build() = WorkFlow(workList, finished)
    }
}
