/*
 * Work step that builds a BleIndicateAdapter around the step's observer and stores it on the
 * fragment. It then opens indication with that stored adapter.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.library.work.WorkObserver

/**
 * 蓝牙指示.
 */
internal class IndicateLambda(private val fragment: HomeFragment) : (WorkObserver) -> Unit {
    override fun invoke(observer: WorkObserver) {
        fragment.indicateAdapter = BleIndicateAdapter(fragment,observer, observer, true)
        fragment.openIndicate(fragment.indicateAdapter!!)
    }
}
