/*
 * No-op consumer that discards each Long tick a countdown emits.
 */
package org.telvemex.cxj.mvp.add.fragment

import io.reactivex.functions.Consumer

internal object CountDownIgnoreLong : Consumer<Long> {
    override fun accept(t: Long) {

    }
}
