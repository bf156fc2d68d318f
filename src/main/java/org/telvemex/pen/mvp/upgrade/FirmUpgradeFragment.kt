/*
 * Runs a pen's firmware upgrade screen. It checks Bluetooth LE support and the location and
 * storage permissions, then starts OtaFileDownloadService and shows a download dialog. The
 * FirmwareUpgradeEvent for a finished download hands the file to OtapController and starts
 * bleTaskFlow. OtapController reports each sent chunk and the end of the transfer back through
 * SendChunkCallback; these become upload progress events or the failed dialog. Connection state
 * lives in fields that the workflow predicates read and onDisconnect clears, so the failed
 * dialog's retry can restart cleanly from stage 0.
 */
package org.telvemex.pen.mvp.upgrade

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import java.util.UUID
import org.telvemex.common.ble.BleService
import org.telvemex.common.ble.BleUtils
import org.telvemex.desktop.mvp.home.dialog.FirmwareDownloadProgressDialog
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.work.WorkFlow
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.PenApplication
import org.telvemex.pen.R
import org.telvemex.pen.ble.BleReadAdapter
import org.telvemex.pen.ble.OpenNotifyAdapter
import org.telvemex.pen.mvp.dialog.FirmwareUpgradeFailedDialog
import org.telvemex.pen.mvp.dialog.FirmwareUpgradeSuccessDialog
import org.telvemex.pen.mvp.dialog.FirmwareUploadProgressDialog
import org.telvemex.pen.mvp.home.HomeActivity
import org.telvemex.pen.mvp.home.HomeFragment
import org.telvemex.pen.mvp.service.OtaFileDownloadService

/**
 * OtapController calls onSentTrunk and onStopSending, and SendImageTask calls onStopSending from
 * its background thread, so these callbacks push all UI work through invokeOnUiThread.
 */
class FirmUpgradeFragment : BaseFragment<FirmwareUpgradePresenter>(), IFirmwareUpgradeActivity, OtapController.SendChunkCallback {

    /**
     * Set when the download starts; showErrorDialog dismisses it along with uploadingDialog before
     * showing the failed dialog.
     */
    internal var downloadingDialog: FirmwareDownloadProgressDialog? = null

    internal var uploadingDialog: FirmwareUploadProgressDialog? = null

    /**
     * Filled by SoftVersionReadAdapter; UploadSuccessAction reads it with !!, so it may run only
     * after a successful read, which is the only place it is invoked from.
     */
    private var bleSoftVersion: String? = null

    /**
     * Both come from the application component when the fragment is built; device is also handed
     * to the presenter.
     */
    internal val bleManager: BleManager = PenApplication.instance.penAppComponent.getBleManager()
    internal val device = PenApplication.instance.penAppComponent.getDevice()
    internal var bleDevice: BleDevice? = null
    /**
     * 0xFF until the pen's protocol version is read.
     */
    internal var bleVersion = 0xFF
    internal val MTU = OtapController.MTU
    /**
     * These flags are what the bleTaskFlow predicates check; onConnectSuccess recomputes
     * hasOTAService on every connect.
     */
    internal var bleMtuSet = false
    internal var bleNotifyOpened = false
    internal var hasOTAService = false
    /**
     * Set when the pen reports the whole image received; the pen then restarts with it.
     */
    internal var bOtaFileUploaded = false
    internal var notifyAdapter: OtaNotifyAdapter? = null
    internal lateinit var bleTaskFlow: WorkFlow
    private lateinit var softVersionTaskFlow: WorkFlow
    /**
     * Disposed in onDestroyView so a pending countdown cannot touch a destroyed view.
     */
    internal var countDownDispose: Disposable? = null

    /**
     * instance() stores this under the same "url" key.
     */
    private val url: String
        get() = arguments?.getString("url") ?: ""

    /**
     * Where OtaFileDownloadService saved the image.
     */
    private var otaFilePath: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_firmware_upgrade
    }

    override fun initInjector() {
        // The presenter gets this view, the shared device and the RxBus that carries the
        // FirmwareUpgradeEvent objects.
        mPresenter = FirmwareUpgradePresenter(this, device, PenApplication.instance.penAppComponent.getRxBus())
    }

    override fun initViews() {
        // Order matters: the bus is registered before the download can post events, and
        // bleTaskFlow is a lateinit field, so it must be built before a download event reaches
        // openFile and startBleTask.
        registerRxbus()
        initBleTask()
        initBleEnvironment()
    }

    // Checks bluetooth support and permissions, then starts the firmware download
    private fun initBleEnvironment() {
        // Each check calls onCompleted on its observer only when it passes. Otherwise it shows a
        // tip dialog or asks for the permission on the UI thread.
        val workTask = WorkTask.createTask(
            BleEnvironmentNotSupportedAction(),
            LocationCheckAction(),
            StorageCheckAction()
        )

        workTask.execute(DownloadAction())
    }

    /**
     * The upgrade: connect, check the protocol version, ask for a large MTU, open the OTA control
     * notifications, then offer the image (OtaSupportCheck). The pen asks for the image block by
     * block (OtaNotifyAdapter); after the last block it restarts, and the version it then reports
     * is read by softVersionTaskFlow.
     */
    private fun initBleTask() {
        // Each stage's predicate reads a field that onDisconnect resets, so after a dropped link a
        // restart from index 0 redoes every stage. The notify stage also counts as done when the
        // pen has no OTA service, so OtaSupportCheck can be reached without notifications.
        bleTaskFlow = WorkFlow.WorkFlowBuilder()
                .append(BleConnectTask(this), { bleDevice != null })
                .append(BleVersionTask(this), { bleVersion != 0xFF })
                .append(BleMtuTask(this), { bleMtuSet })
                .append(OtaNotifyTask(this), { bleNotifyOpened || !hasOTAService })
                .finished(OtaSupportCheck(this))
                .build()
        // Reuses the connect stage with the same bleDevice check; the read stage has no predicate.
        softVersionTaskFlow = WorkFlow.WorkFlowBuilder()
                .append(BleConnectTask(this), { bleDevice != null })
                .append(BleSoftVersionTask(this))
                .build()
    }

    internal fun startBleTask(index: Int) {
        // Cleared first so that a disconnect during the new attempt again shows the failure
        // dialog.
        bOtaFileUploaded = false
        // Stopping and resetting before start keeps a flow that is still running from carrying on
        // alongside the new one.
        bleTaskFlow.stop()
        bleTaskFlow.reset()
        bleTaskFlow.start(index)
    }

    internal fun startBleSoftVersionTask(index: Int) {
        softVersionTaskFlow.stop()
        softVersionTaskFlow.reset()
        softVersionTaskFlow.start(index)
    }

    internal fun read(character: String, callback: BleReadAdapter, service: String = HomeFragment.BLE_UUID_SERVICE) {
        // Each read gets a fresh failure handler that routes to this fragment.
        callback.fail = WriteFailureHandler(this)
        bleManager.read(bleDevice, service, character, callback)
    }

    internal fun openOTAControlNotify(callback: OpenNotifyAdapter) {
        // Notifications come from the OTA control characteristic, which is where the pen's
        // requests and status arrive.
        bleManager.notify(bleDevice, OtapController.OTA_SERVICE, OtapController.OTA_CONTROL_CHARACTERISTIC, callback)
    }

    internal fun onConnectStart() {
        invokeOnUiThread(OnConnectStartCallback)
    }

    internal fun onConnectSuccess() {
        // False when there is no GATT for the device or it lacks the OTA service; the notify
        // stage's predicate uses this value.
        hasOTAService = bleManager.getBluetoothGatt(bleDevice)?.getService(UUID.fromString(OtapController.OTA_SERVICE)) != null
        invokeOnUiThread(OnConnectSuccessCallback)
    }

    internal fun onConnectFail() {
        handleErrorCode(getString(R.string.error_connect_failed))
    }

    /**
     * The link was lost (or the pen answered with a version this app can't upgrade). Once the
     * image is in, the pen restarts: the link drops by design.
     */
    internal fun onDisconnect() {
        bleDevice = null
        bleVersion = 0xFF
        bleMtuSet = false
        bleNotifyOpened = false
        bleTaskFlow.stop()
        // Stops OtapController from writing further chunks to a link that is gone.
        OtapController.getInstance().interruptSending()
        // After the full image is received, the drop is expected, so no failure is shown.
        if (!bOtaFileUploaded) {
            invokeOnUiThread(UploadFailedHandler(this))
        }
    }

    internal fun onPermissionFailed() {
        ToastUtil.showToast(R.string.storage_read_grant_fail)
        // Denying a required permission ends the screen.
        finish()
    }

    internal fun showErrorDialog(retry: View.OnClickListener, cancel: View.OnClickListener, hint: String) {
        // dismissAllowingStateLoss avoids an exception when a failure arrives after the fragment's
        // state was saved.
        uploadingDialog?.dismissAllowingStateLoss()
        downloadingDialog?.dismissAllowingStateLoss()
        FirmwareUpgradeFailedDialog.newInstance(retry, cancel, hint).show(childFragmentManager, "DIALOG_FAILED")
    }

    /**
     * Reads the downloaded image's header and hands the image to OtapController, then starts the
     * upgrade over BLE.
     */
    internal fun openFile() {
        try {
            val controller = OtapController.getInstance()
            // Precondition: otaFilePath must have been set by the downloaded event. Only
            // IOException is caught, so a null path is not turned into the download failure
            // dialog.
            controller.setNewImageInfo(controller.getNewImgImageInfo(mContext, Uri.fromFile(File(otaFilePath!!))))
            // The callback is registered before init so no chunk report is lost.
            controller.setSendChunkCallback(this)
            controller.init()
        } catch (e: IOException) {
            LogUtil.error("upgrade", "固件文件读取失败: $e")
            invokeOnUiThread(DownloadFailedHandler(this))
            return
        }
        // Starts at stage 0, the connect task.
        invokeOnUiThread(StartBleTaskHandler(this))
        startBleTask(0)
    }

    @Subscribe
    fun onEvent(event: FirmwareUpgradeEvent) {
        // Other event types, such as the uploading progress this fragment posts, are ignored here.
        when (event.type) {
            FirmwareUpgradeEvent.EVENT_TYPE_DOWNLOADED -> {
                otaFilePath = event.path
                openFile()
            }
            FirmwareUpgradeEvent.EVENT_TYPE_DOWNLOAD_FAILED -> invokeOnUiThread(DownloadFailedHandler(this))
        }
    }

    /**
     * A chunk went out: the upload's progress, by the image's size.
     */
    override fun onSentTrunk(start: Long, end: Long, block: Int, blockSize: Int) {
        // fileSizeInKb is in kilobytes, so it is scaled to bytes to match the chunk offsets.
        val size = OtapController.getInstance().newImageInfo.fileSizeInKb * 1024
        // Long division, capped at 99 until the pen confirms. Example: size 65536 and end 32768
        // give 50; the last chunk gives 100, which the cap turns into 99.
        val progress = Math.min(99.0, end * 100 / size).toInt()
        invokeOnUiThread { postEvent(FirmwareUpgradeEvent(FirmwareUpgradeEvent.EVENT_TYPE_UPLOADING, progress)) }
    }

    /**
     * The transfer ended. Complete: the pen is told to start the new image and, once it has
     * restarted, its version is read. Else the upgrade failed.
     */
    override fun onStopSending(isComplete: Boolean, errorCode: Byte) {
        if (isComplete) {
            // The boot command is sent on the caller's thread before any UI update.
            OtapController.getInstance().sendStartBootNewImageNotification(bleManager, bleDevice)
            invokeOnUiThread {
                postEvent(FirmwareUpgradeEvent(FirmwareUpgradeEvent.EVENT_TYPE_UPLOADING, 100))
                // The OTA flow is stopped so it does not react to the restart.
                bleTaskFlow.stop()
            }
            // The countdown's Disposable is kept in countDownDispose.
            invokeOnUiThread(CountDownHandler(this))
        } else {
            LogUtil.error("upgrade", "固件发送失败: $errorCode")
            // Shown on the UI thread because this branch can run on SendImageTask's thread.
            invokeOnUiThread(UploadFailedHandler(this))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown, both flows and OtapController so none of them keeps calling into a
        // fragment whose view is gone.
        countDownDispose?.dispose()
        bleTaskFlow.stop()
        softVersionTaskFlow.stop()
        OtapController.getInstance().quit()
    }

    /**
     * Sends the block the pen asked for, chunk by chunk, off the main thread.
     */
    inner class SendImageTask : AsyncTask<Void, Void, Unit>() {
        /**
         * The chunk sends block, so they run off the main thread.
         */
        override fun doInBackground(vararg params: Void?) {
            try {
                // Each chunk waits for the last one's write callback, so no pause is added.
                OtapController.getInstance().sendImgImageChunk(mContext, bleManager, bleDevice, 0)
            } catch (e: IOException) {
                LogUtil.error("upgrade", "固件发送失败: $e")
                // Reported through the same callback as a controller-side failure, which then
                // shows the failed dialog on the UI thread.
                onStopSending(false, OtapController.ERROR_CODE_AA)
            }
        }
    }

    private inner class LocationCheckAction : (WorkObserver) -> Unit {
        override fun invoke(p1: WorkObserver) {
            // Granted already: the check passes at once. Otherwise the request runs on the UI
            // thread.
            if (PermissionConstants.hasPermission(mContext as FragmentActivity, PermissionConstants.LOCATION)) {
                p1.onCompleted()
            }else{
                invokeOnUiThread(LocationPermissionAction(p1))
            }

        }

    }

    private inner class LocationPermissionAction(private val observer: WorkObserver) : (Array<out Any>?) -> Unit {
        override fun invoke(p1: Array<out Any>?) {
            // The observer completes only on a grant; a denial finishes the screen.
            requestPermission(*PermissionConstants.LOCATION).subscribe { p ->
                if (p.granted) {
                    observer.onCompleted()
                }else{
                    onPermissionFailed()
                }
            }
        }

    }

    private inner class StorageCheckAction : (WorkObserver) -> Unit {
        override fun invoke(p1: WorkObserver) {
            // Same pattern as the location check, for storage read and write.
            if (PermissionConstants.hasPermission(mContext as FragmentActivity, PermissionConstants.READ_WRITE_STORAGE)) {
                p1.onCompleted()
            }else{
                invokeOnUiThread(StoragePermissionAction(p1))
            }

        }

    }

    private inner class StoragePermissionAction(private val observer: WorkObserver) : (Array<out Any>?) -> Unit {
        override fun invoke(p1: Array<out Any>?) {
            // The observer completes only on a grant; a denial finishes the screen.
            requestPermission(*PermissionConstants.READ_WRITE_STORAGE).subscribe { p ->
                if (p.granted) {
                    observer.onCompleted()
                }else{
                    onPermissionFailed()
                }
            }
        }

    }

    private inner class BleEnvironmentNotSupportedAction : (WorkObserver) -> Unit {
        override fun invoke(p1: WorkObserver) {
            // No adapter, or an adapter without the LE feature, gives the same tip, and the
            // observer never completes.
            if (!BleUtils.isBlueToothExist()) {
                invokeOnUiThread(BleNotSupportedTipAction())
            }else{
                if (!BleUtils.isSupportLteFeature()) {
                    invokeOnUiThread(BleNotSupportedTipAction())
                }else{
                    p1.onCompleted()
                }

            }
        }

    }

    private inner class BleNotSupportedTipAction : (Array<out Any>?) -> Unit {
        override fun invoke(p1: Array<out Any>?) {
            // Dismissing the tip closes the screen, since nothing else can proceed.
            TipDialog.newInstance(getString(R.string.prompt), getString(R.string.bluetooth_not_supported)) { _ ->
                finish()
            }.show(childFragmentManager, "DIALOG_TIP_NOT_SUPPORT")
        }

    }

    private inner class DownloadAction : () -> Unit {
        override fun invoke() {
            // The download starts dialogs, so it is moved to the UI thread.
            invokeOnUiThread(DownloadAfterPermissionAction())
        }

    }

    internal fun downloadOtaFile() {
        // Reuses the click listener's path with the fragment's own view.
        DownloadOtaClickListener().onClick(view)
    }

    private inner class DownloadAfterPermissionAction : (Array<out Any>?) -> Unit {
        override fun invoke(p1: Array<out Any>?) {
            downloadOtaFile()
        }

    }

    private fun startOtaDownloadService() {
        // The service gets the URL from the fragment arguments.
        val intent = Intent(activity, OtaFileDownloadService::class.java).apply {
            putExtra("url", url)
        }

        activity?.startService(intent)
    }

    private inner class UploadSuccessAction : (Array<out Any>?) -> Unit {
        override fun invoke(p1: Array<out Any>?) {
            // Dismissed only if showing, so a closed dialog is not dismissed twice.
            if (uploadingDialog?.isShowing() == true) {
                uploadingDialog?.dismiss()
            }

            FirmwareUpgradeSuccessDialog.newInstance(UploadSuccessCloseListener(), UploadSuccessRetryListener(), bleSoftVersion!!)
                .show(childFragmentManager, "DIALOG_SUCCESS")
        }

    }

    inner class SoftVersionReadAdapter(finalUploadObserver: WorkObserver,
                                               observer: WorkObserver, b: Boolean) : BleReadAdapter(observer,b) {

        /**
         * Parses the characteristic as ASCII and then spreads the version: into the app's cached
         * deviceDetail (with a home UI event) when one exists, to the presenter, and to the
         * success dialog.
         */
        override fun onSuccess(msg: String) {
            super.onSuccess(msg)
            bleSoftVersion = BleService.DataParser.parseAsciiValue(msg)
            LogUtil.info("ble", "软件版本为 $bleSoftVersion")

            val detail = PenApplication.instance.deviceDetail
            if (detail != null) {
                detail.softVersion = bleSoftVersion!!
                PenApplication.instance.deviceDetail = detail
                postEvent(HomeActivity.UiEvent(5))
            }

            mPresenter?.updateDevice(bleSoftVersion!!)

            invokeOnUiThread(UploadSuccessAction())
        }
    }

    private inner class UploadSuccessRetryListener : View.OnClickListener {
        /**
         * Both success dialog buttons close the screen.
         */
        override fun onClick(v: View?) {
            activity?.finish()
        }

    }

    private inner class UploadSuccessCloseListener : View.OnClickListener {
        override fun onClick(v: View?) {
            activity?.finish()
        }

    }

    private fun handleErrorCode(errorString: String) {
        // Hops to the UI thread because connect failures may not arrive on it.
        invokeOnUiThread(ErrorCodeHandler(errorString))
    }

    private inner class ErrorCodeHandler : (Array<out Any>?) -> Unit {

        /**
         * Captured at construction so the dialog shows the message from the time of the failure.
         */
        private val finalErrorString: String

        constructor(string: String) : super() {
            finalErrorString = string
        }

        override fun invoke(p1: Array<out Any>?) {
            showErrorDialog(ErrorRetryListener(), ErrorCloseListener(), finalErrorString)
        }

    }

    private inner class ErrorCloseListener : View.OnClickListener {
        override fun onClick(v: View?) {
            activity?.finish()
        }

    }

    private inner class ErrorRetryListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Restarts from the connect stage; startBleTask clears the state of the failed
            // attempt.
            startBleTask(0)
        }

    }

    private inner class DownloadProgressCloseListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Closing the download dialog ends the screen.
            activity?.finish()
        }

    }

    private inner class DownloadOtaClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The service is started before the dialog is shown; progress and the result come back
            // as FirmwareUpgradeEvent objects.
            startOtaDownloadService()

            downloadingDialog = FirmwareDownloadProgressDialog.newInstance(DownloadProgressCloseListener())
            downloadingDialog!!.show(childFragmentManager, "DIALOG_DOWNLOADING")
        }

    }

    companion object {
        fun instance(version: String, url: String): FirmUpgradeFragment {
            val fragment = FirmUpgradeFragment()
            // Keys must match the ones this class reads from arguments.
            fragment.arguments = Bundle().put("version", version).put("url", url)
            return fragment
        }
    }
}
