/*
 * Serves notifications on the OTA control channel. After the base adapter handles the open result,
 * the result is recorded in fragment.bleNotifyOpened. Each notification is decoded from hex and
 * routed to OtapController by its first byte.
 */
package org.telvemex.pen.mvp.upgrade

import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.OpenNotifyAdapter

class OtaNotifyAdapter(private val task: OtaNotifyTask, private val observer: WorkObserver, notifyObserver: WorkObserver, obser: Boolean) : OpenNotifyAdapter(notifyObserver,obser){
    override fun onNotifySuccess() {
        super.onNotifySuccess()
        task.fragment.bleNotifyOpened = true
    }

    override fun onNotifyFailure(exception: BleException?) {
        super.onNotifyFailure(exception)
        task.fragment.bleNotifyOpened = false
    }

    override fun onNotify(hex: String) {
        LogUtil.info("upgrade","收到通知: $hex")
        val data = HexUtil.hexStringToBytes(hex)
        // The byte is signed, so values from 0x80 up become negative; like any code other than 4,
        // 6, 7 or 8, they are ignored.
        when(data[0].toInt()){
            // image block request
            4 ->
                if(OtapController.getInstance().handleImageBlockRequest(data))task.fragment.SendImageTask().execute()
            6 -> {
                task.fragment.invokeOnUiThread({
                    task.fragment.bOtaFileUploaded = true
                    LogUtil.debug("CMD_ID_IMAGE_TRANSFER_COMPLETE bOtaFileUploaded ${task.fragment.bOtaFileUploaded}")
                })
                OtapController.getInstance().handleImageTransferComplete(data)
            }
            7 -> OtapController.getInstance().handleErrorNotification(data)
            8 -> OtapController.getInstance().handleStopImageTransfer(data)
        }
    }

    override fun clear() {
    }
}
