/*
 * No-op consumer that silently discards every Throwable given to it.
 */
package org.telvemex.cxj.mvp.add.fragment

import io.reactivex.functions.Consumer

internal object NotifyIgnoreErrorC : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}
