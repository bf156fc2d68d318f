package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.BleReadAdapter

/**
 * The pen's software version, read after the upgrade: handled by the upgrade screen's
 * SoftVersionReadAdapter.
 */
class BleSoftVersionReader(task: BleSoftVersionTask, finalUploadObserver: WorkObserver, observer: WorkObserver, next: Boolean) : BleReadAdapter(observer, next) {

    private val reader = task.fragment.SoftVersionReadAdapter(finalUploadObserver, observer, next)

    override fun onSuccess(message: String) {
        reader.onSuccess(message)
    }
}
