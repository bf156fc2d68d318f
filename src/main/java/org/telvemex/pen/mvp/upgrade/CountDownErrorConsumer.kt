/*
 * Error callback for the countdown that ignores every throwable, so a failed countdown ends
 * silently.
 */
package org.telvemex.pen.mvp.upgrade

import io.reactivex.functions.Consumer

object CountDownErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
