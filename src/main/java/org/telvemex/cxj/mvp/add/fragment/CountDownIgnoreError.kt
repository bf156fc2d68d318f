/*
 * No-op consumer that drops any Throwable, so countdown errors are silent.
 */
package org.telvemex.cxj.mvp.add.fragment

import io.reactivex.functions.Consumer

internal object CountDownIgnoreError : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
