/*
 * Tick callback for the countdown; each emitted value is ignored.
 */
package org.telvemex.pen.mvp.upgrade

import io.reactivex.functions.Consumer

object CountDownTickConsumer : Consumer<Long> {
    override fun accept(t: Long) {

    }
}
