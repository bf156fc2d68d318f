/*
 * On a write failure, runs the fragment's disconnect handling on the UI thread.
 */
package org.telvemex.pen.mvp.upgrade

class WriteFailureHandler(private val fragment: FirmUpgradeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.invokeOnUiThread {
            fragment.onDisconnect()
        }
    }
}
