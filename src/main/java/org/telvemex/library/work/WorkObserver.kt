/*
 * Callback a Work invokes when done; it also exposes that Work.
 */
package org.telvemex.library.work

interface WorkObserver {
    fun onCompleted()
    val work: Work
}
