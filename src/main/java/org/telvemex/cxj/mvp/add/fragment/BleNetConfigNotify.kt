package org.telvemex.cxj.mvp.add.fragment

import com.clj.fastble.exception.BleException
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.telvemex.common.ble.BleService
import org.telvemex.cxj.mvp.service.BlePair
import org.telvemex.cxj.mvp.service.OpenNotifyAdapter
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.work.WorkObserver

/**
 * The network-configuration dialogue with the device, read from its notifications (hex text of
 * BlePair frames: 0x80, type, length, data; a longer frame goes on in packets that start with
 * their index; short packets are 0x00, type, data):
 * the device confirms the link (CONNECTED_CONFIRM), the app acknowledges it and sends the SSID and
 * the password; the device acknowledges them (ACK) and reports each step of joining the network
 * (MODEL_STATUS_REPORT), each acknowledged by the app; once it reached the server the app asks for
 * its MAC (DEVICE_FOUND_REQUEST), which comes back as 12 characters (DEVICE_FOUND_ACK).
 * COMMON_FAILED ends the run at the step in progress; a missing answer ends it by timeout.
 */
internal class BleNetConfigNotify(val parent: BleTaskStep3, observer: WorkObserver) : OpenNotifyAdapter(observer) {

    private val fragment = parent.fragment

    override fun onNotifySuccess() {
        fragment.bleNotifyOpened = true
        super.onNotifySuccess()
    }

    // The device's answers can't be read: the run fails at step 2, with its retry.
    override fun onNotifyFailure(exception: BleException?) {
        super.onNotifyFailure(exception)
        fragment.cancelBleAnimator(false, 2)
    }

    override fun onNotify(message: String) {
        LogUtil.info(LOG_BLE, "notify $message")
        if (message.length < 6) return
        val head = message.substring(0, 2).toInt(16)
        if (head != FRAME_START && head != 0) {
            // a later packet of a frame: only the MAC answer is long enough to need one
            if (fragment.bWaitingDeviceFoundPack) {
                appendDeviceFound(message.substring(2))
            }
            return
        }
        val type = message.substring(2, 4).toInt(16)
        val data = message.substring(if (head == FRAME_START) 6 else 4)
        when (type) {
            BlePair.TYPE.CONNECTED_CONFIRM.prefix -> onConnectedConfirm()
            BlePair.TYPE.ACK.prefix -> onInfoAck()
            BlePair.TYPE.MODEL_STATUS_REPORT.prefix -> onModelStatus(data.substring(0, 2).toInt(16))
            BlePair.TYPE.DEVICE_FOUND_ACK.prefix -> if (fragment.bWaitingDeviceFoundPack) {
                fragment.deviceFoundPackageSB.clear()
                fragment.devceFoundPackageLength = message.substring(4, 6).toInt(16)
                appendDeviceFound(data)
            }
            BlePair.TYPE.COMMON_FAILED.prefix -> {
                fragment.toast("设备报告失败")
                fragment.cancelBleAnimator(false, fragment.currentSuccessStep + 1)
            }
        }
    }

    /**
     * The device is there: acknowledge it and, the first time, send it the network. A second
     * confirm (after a reconnection) only gets its acknowledgement.
     */
    private fun onConnectedConfirm() {
        val device = fragment.bleDevice ?: return
        BlePair.sendConnectConfirmPack(fragment.bleManager, device, BlePair.BLE_UUID_SERVICE, BlePair.BLE_UUID_WRITE)
        if (fragment.bInfoSend) return
        fragment.bInfoSend = true
        fragment.packageResponseDisposable = RxUtils.countDown(ANSWER_SECONDS, fragment)
            ?.subscribe(NotifyIgnoreLong, NotifyIgnoreError) { fragment.cancelBleAnimator(false, 2) }
        // sendPairData waits between its packets, so it runs off the main thread
        Schedulers.io().scheduleDirect({
            val sent = BlePair.sendPairData(fragment.bleManager, device, BlePair.BLE_UUID_SERVICE,
                BlePair.BLE_UUID_WRITE, fragment.ssid!!, BlePair.TYPE.SSID.prefix) &&
                BlePair.sendPairData(fragment.bleManager, device, BlePair.BLE_UUID_SERVICE,
                    BlePair.BLE_UUID_WRITE, fragment.password!!, BlePair.TYPE.PASSWORD.prefix)
            if (!sent) {
                fragment.packageResponseDisposable?.dispose()
                fragment.cancelBleAnimator(false, 2)
            }
        }, WRITE_GAP_MS, TimeUnit.MILLISECONDS)
    }

    /** The device has the network: it now reports how joining goes. */
    private fun onInfoAck() {
        val waiting = fragment.packageResponseDisposable ?: return
        if (waiting.isDisposed) return
        waiting.dispose()
        fragment.invokeOnUiThread(ConnectSuccessStepLambda(fragment, 2))
        waitForModelStatus()
    }

    private fun onModelStatus(step: Int) {
        fragment.bModelStateStep = step
        fragment.modelStateCountDownDispose?.dispose()
        val device = fragment.bleDevice ?: return
        BlePair.sendModelStatusReportAck(fragment.bleManager, device, BlePair.BLE_UUID_SERVICE, BlePair.BLE_UUID_WRITE)
        if (step != BlePair.NET_CONFIG_STEP.CONNECT_SERVER_SUCCESS.prefix) {
            waitForModelStatus()
            return
        }
        fragment.bNetworkSuccess = true
        fragment.bWaitingDeviceFoundPack = true
        fragment.deviceFoundPackageSB.clear()
        fragment.deviceFoundDisposable = RxUtils.countDown(ANSWER_SECONDS, fragment)
            ?.subscribe(NotifyIgnoreLongB, NotifyIgnoreErrorB) { fragment.cancelBleAnimator(false, 3) }
        // after the acknowledgement has gone out
        Schedulers.io().scheduleDirect({
            fragment.invokeOnUiThread({
                if (fragment.bleDevice != null && fragment.bWaitingDeviceFoundPack) {
                    fragment.deviceFoundRequestRunnable.run()
                }
            })
        }, WRITE_GAP_MS, TimeUnit.MILLISECONDS)
    }

    private fun waitForModelStatus() {
        fragment.modelStateCountDownDispose = RxUtils.countDown(STATUS_SECONDS, fragment)
            ?.subscribe(CountDownIgnoreLong, CountDownIgnoreError, BleNetConfigTimeout(this))
    }

    private fun appendDeviceFound(hex: String) {
        fragment.deviceFoundPackageSB.append(BleService.DataParser.parseAsciiValue(hex))
        if (fragment.deviceFoundPackageSB.length < fragment.devceFoundPackageLength) return
        fragment.deviceFoundDisposable?.dispose()
        fragment.bleDevice?.let {
            BlePair.sendPairFinishPack(fragment.bleManager, it, BlePair.BLE_UUID_SERVICE, BlePair.BLE_UUID_WRITE)
        }
        fragment.getDeviceMac()
        if (!fragment.deviceMac.isNullOrEmpty()) {
            fragment.invokeOnUiThread(ConnectSuccessStepLambda(fragment, 3))
        }
    }

    override fun clear() {
        // the waits end with the connection (DeviceAddConnectWifiFragment.clearConnectionData)
    }

    companion object {
        private const val LOG_BLE = DeviceAddConnectWifiFragment.LOG_BLE
        private const val FRAME_START = 0x80
        /** Seconds to wait for the device's answer to the network and to the MAC request. */
        const val ANSWER_SECONDS = 10
        /** Seconds to wait for each report of the device's progress in joining the network. */
        const val STATUS_SECONDS = 60
        private const val WRITE_GAP_MS = 300L
    }
}
