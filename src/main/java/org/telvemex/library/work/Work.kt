/*
 * A step that signals its end through the observer's onCompleted.
 */
package org.telvemex.library.work

interface Work {
    fun run(observer: WorkObserver)
}
