package org.telvemex.pen.mvp.upgrade

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.telvemex.common.ble.BleService
import org.telvemex.common.ble.BleUtils
import org.telvemex.desktop.mvp.home.dialog.FirmwareDownloadProgressDialog
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.PenApplication
import org.telvemex.pen.R
import org.telvemex.pen.ble.BleReadAdapter
import org.telvemex.pen.mvp.dialog.FirmwareUpgradeSuccessDialog
import org.telvemex.pen.mvp.dialog.FirmwareUploadProgressDialog
import org.telvemex.pen.mvp.home.HomeActivity
import org.telvemex.pen.mvp.service.OtaFileDownloadService

class FirmUpgradeFragment : BaseFragment<IFirmwareUpgradeActivity, FirmwareUpgradePresenter>(), IFirmwareUpgradeActivity {

    private var downloadingDialog: FirmwareDownloadProgressDialog? = null

    private var uploadingDialog: FirmwareUploadProgressDialog? = null

    private var mPresenter: FirmwareUpgradePresenter? = null

    private var bleSoftVersion: String? = null

    override fun createPresenter(): FirmwareUpgradePresenter {
        val presenter = FirmwareUpgradePresenter(this)
        // Kept so SoftVersionReadAdapter can report the version read from the pen to the
        // presenter.
        mPresenter = presenter


        return presenter
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_firmware_upgrade
    }

    override fun initView(view: View?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        initBleEnvironment()
    }

    // Checks bluetooth support and permissions, then starts the firmware download
    private fun initBleEnvironment() {
        // Each check calls onCompleted only when it passes; on failure it shows a dialog or calls
        // onPermissionFailed instead, so DownloadAction is reached only after Bluetooth, location
        // and storage all pass, in that order.
        val workTask = WorkTask.createTask(
            BleEnvironmentNotSupportedAction(),
            LocationCheckAction(),
            StorageCheckAction()
        )

        workTask.execute(DownloadAction())
    }

    override fun initEvent() {

    }

    private inner class LocationCheckAction : (WorkObserver) -> Unit {
        override fun invoke(p1: WorkObserver) {
            if (PermissionConstants.hasPermission(mContext as FragmentActivity, PermissionConstants.LOCATION)) {
                p1.onCompleted()
            }else{
                // The observer is passed along so the chain resumes only after the user grants the
                // permission.
                invokeOnUiThread(LocationPermissionAction(p1))
            }

        }

    }

    private inner class LocationPermissionAction(private val observer: WorkObserver) : (Array<out Any?>) -> Unit {
        override fun invoke(p1: Array<out Any?>) {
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
            if (PermissionConstants.hasPermission(mContext as FragmentActivity, PermissionConstants.READ_WRITE_STORAGE)) {
                p1.onCompleted()
            }else{
                invokeOnUiThread(StoragePermissionAction(p1))
            }

        }

    }

    private inner class StoragePermissionAction(private val observer: WorkObserver) : (Array<out Any?>) -> Unit {
        override fun invoke(p1: Array<out Any?>) {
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
        /**
         * A missing adapter and a missing LE feature show the same tip; onCompleted runs only when
         * both are present.
         */
        override fun invoke(p1: WorkObserver) {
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

    private inner class BleNotSupportedTipAction : (Array<out Any?>) -> Unit {
        override fun invoke(p1: Array<out Any?>) {
            // Dismissing the tip ends the screen, because nothing here can work without Bluetooth.
            TipDialog.newInstance(getString(R.string.prompt), getString(R.string.bluetooth_not_supported)) { _ ->
                finish()
            }.show(childFragmentManager, "DIALOG_TIP_NOT_SUPPORT")
        }

    }

    private inner class DownloadAction : () -> Unit {
        override fun invoke() {
            invokeOnUiThread(DownloadAfterPermissionAction())
        }

    }

    private fun downloadOtaFile() {
        // Reuses the click listener with the fragment's view, so starting the download from code
        // behaves like a tap.
        DownloadOtaClickListener().onClick(view)
    }

    private inner class DownloadAfterPermissionAction : (Array<out Any?>) -> Unit {
        override fun invoke(p1: Array<out Any?>) {
            downloadOtaFile()
        }

    }

    private fun startOtaDownloadService() {
        val intent = Intent(activity, OtaFileDownloadService::class.java).apply {
            putExtra("url", url)
        }

        activity?.startService(intent)
    }

    private inner class UploadSuccessAction : (Array<out Any?>) -> Unit {
        override fun invoke(p1: Array<out Any?>) {
            // Dismisses the upload progress dialog only when it is still showing.
            if (uploadingDialog?.isShowing == true) {
                uploadingDialog?.dismiss()
            }

            // bleSoftVersion is set in SoftVersionReadAdapter.onSuccess before this action is
            // posted, so the non-null assertion holds on that path.
            FirmwareUpgradeSuccessDialog.newInstance(UploadSuccessCloseListener(), UploadSuccessRetryListener(), bleSoftVersion!!)
                .show(childFragmentManager, "DIALOG_SUCCESS")
        }

    }

    private inner class SoftVersionReadAdapter(finalUploadObserver: WorkObserver,
                                               observer: WorkObserver, b: Boolean) : BleReadAdapter(observer,b) {

        override fun onSuccess(msg: String) {
            super.onSuccess(msg)
            // Must run before UploadSuccessAction is posted, because the success dialog reads this
            // value.
            bleSoftVersion = BleService.DataParser.parseAsciiValue(msg)
            LogUtil.info("ble", "软件版本为 $bleSoftVersion")

            val detail = PenApplication.getInstance().deviceDetail
            // The cached device detail is updated only when one exists, but the presenter is told
            // the new version either way.
            if (detail != null) {
                detail.softVersion = bleSoftVersion!!
                PenApplication.getInstance().deviceDetail = detail
                postEvent(HomeActivity.UiEvent(5))
            }

            mPresenter?.updateDevice(bleSoftVersion)

            invokeOnUiThread(UploadSuccessAction())
        }
    }

    private inner class UploadSuccessRetryListener : View.OnClickListener {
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
        invokeOnUiThread(ErrorCodeHandler(errorString))
    }

    private inner class ErrorCodeHandler : (Array<out Any?>) -> Unit {

        /**
         * Captured at construction so the message survives until the dialog is shown on the UI
         * thread.
         */
        private val finalErrorString: String

        constructor(string: String) : super() {
            finalErrorString = string
        }

        override fun invoke(p1: Array<out Any?>) {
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
            startBleTask(0)
        }

    }

    private inner class DownloadProgressCloseListener : View.OnClickListener {
        override fun onClick(v: View?) {
            activity?.finish()
        }

    }

    private inner class DownloadOtaClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The service is started before the progress dialog appears; closing that dialog
            // finishes the activity.
            startOtaDownloadService()

            downloadingDialog = FirmwareDownloadProgressDialog.newInstance(DownloadProgressCloseListener())
            downloadingDialog!!.show(childFragmentManager, "DIALOG_DOWNLOADING")
        }

    }

}
