/*
 * When invoked, ignores its arguments, runs a 15-step countdown from RxUtils and starts the
 * fragment's BLE soft-version task only when that countdown completes.
 */
package org.telvemex.pen.mvp.upgrade

import io.reactivex.functions.Action
import org.telvemex.library.comm.utils.RxUtils

class CountDownHandler(private val fragment: FirmUpgradeFragment) : (Array<out Any>?) -> Unit {
    override fun invoke(param1Array: Array<out Any>?) {
        // The fragment keeps this disposable so it can cancel the countdown; if countDown returns
        // null, nothing is subscribed and the field becomes null.
        fragment.countDownDispose = RxUtils.countDown(15, fragment)?.subscribe(
                CountDownTickConsumer,
                CountDownErrorConsumer,
                Action {
                    fragment.startBleSoftVersionTask(0)
                }
        )
    }
}
