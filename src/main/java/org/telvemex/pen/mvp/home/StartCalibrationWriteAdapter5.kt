/*
 * Write callback that passes callback and flag to BleWriteAdapter and adds no behaviour.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.BleWriteAdapter

class StartCalibrationWriteAdapter5(
    private val observer: WorkObserver,
    callback: WorkObserver, flag: Boolean
) : BleWriteAdapter(callback, flag)
