/*
 * Receives each Long tick of a countdown and ignores it.
 */
package org.telvemex.fount.ui.activity

import io.reactivex.functions.Consumer

/**
 * 描述：倒计时
 */

object CountDownConsumer : Consumer<Long> {
    override fun accept(t: Long) {
    }
}
