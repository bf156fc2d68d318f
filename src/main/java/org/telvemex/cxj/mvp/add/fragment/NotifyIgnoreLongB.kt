/*
 * No-op consumer; each Long it receives is ignored without side effects.
 */
package org.telvemex.cxj.mvp.add.fragment

import io.reactivex.functions.Consumer

internal object NotifyIgnoreLongB : Consumer<Long> {
    override fun accept(t: Long) {
    }
}
