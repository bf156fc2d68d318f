/*
 * Checks Bluetooth LE prerequisites, binds to a BleService, scans for nearby devices and lists
 * those not already linked to the user, then lets the user name one and bind it. Control runs from
 * initViews into requestBle, a chain of checks. The chain ends in bindService, then
 * onServiceConnected, then scan. onDeviceFound appends to deviceList, the list the adapter shows.
 * Tapping an item opens an InputDialog whose valid name goes to the presenter's bindDevice.
 * bindSuccess then picks the next activity and finishes the host. scanedDeviceSet and
 * bindedDeviceSet, both keyed by uppercase MAC, decide which found devices are shown.
 */
package org.telvemex.pen.mvp.add

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.data.BleDevice
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.telvemex.common.ble.BleService
import org.telvemex.common.ble.BleUtils
import org.telvemex.library.App
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.InputManagerUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.widget.LinearSpaceDecoration
import org.telvemex.library.mvp.base.dialog.InputDialog
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.work.WorkFlow
import org.telvemex.pen.R
import org.telvemex.pen.contact.PenScanContact
import org.telvemex.pen.injector.component.DaggerPenAddComponent
import org.telvemex.pen.injector.modules.PenAddModules
import org.telvemex.pen.mvp.base.BaseFragment
import org.telvemex.pen.mvp.home.HomeActivity
import org.telvemex.pen.mvp.index.IndexActivity

/**
 * 添加手写笔 - 扫描手写笔 页面
 */
class PenScanFragment : BaseFragment<PenScanPresenter>(), PenScanContact.View, BleService.BleListener {
    @Inject
    lateinit var adapter: PenScanAdapter
    /**
     * The same list object is passed to the adapter in initViews, so onDeviceFound mutates it in
     * place and only notifies the inserted position; it must be assigned before any scan callback
     * arrives.
     */
    lateinit var deviceList: MutableList<BleDevice>

    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected; while it is null, the safe
     * calls in scan and onDeviceFound's callers do nothing.
     */
    private var service: BleService? = null
    private var serviceConnection: ServiceConnection? = null

    private var nameDialog: InputDialog? = null

    /**
     * Built once when the fragment is constructed, so it requires a non-null user and a non-null
     * uuid on every device at that moment. Uppercasing lets it be compared directly with the
     * uppercased MACs in onDeviceFound.
     */
    private val bindedDeviceSet = App.instance.user!!.yimuDevices.map { it.uuid!!.toUpperCase() }.toSet()
    /**
     * Nothing here clears it, so a device listed once is never added again, even after a rescan
     * started from the empty view.
     */
    private val scanedDeviceSet = HashSet<String>()

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pen_add_scan
    }

    override fun initInjector() {
        DaggerPenAddComponent
                .builder()
                .penAddModules(PenAddModules(this))
                .build()
                .inject(this)
    }

    override fun initViews() {

        initToolBar(R.string.pen_add_title)

        initEmptyView()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycleView)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(LinearSpaceDecoration(1, 1))

        deviceList = ArrayList()

        recyclerView.adapter = adapter
        adapter.setNewData(deviceList)

        // The dialog is rebuilt on every tap and captures the tapped position, so the MAC sent to
        // bindDevice is read from the adapter when the user confirms.
        adapter.setOnItemClickListener { _, _, position ->

            nameDialog = InputDialog.newInstance(getString(R.string.prompt), getString(R.string.name_device), object : InputDialog.Companion.OnInputDialogClickListener {
                override fun onPositiveClickListener(dialog: InputDialog, editText: EditText, content: CharSequence) {
                    // Checks run in order: empty gets its own message, then 1 or more than 20
                    // characters fail the range check. For example, "P" is rejected while "My Pen"
                    // (6 characters) is accepted.
                    if (content.isEmpty()) {
                        ToastUtil.showToast(R.string.device_name_cannot_null)
                    } else if (content.length < 2 || content.length > 20) {
                        ToastUtil.showToast(getString(R.string.device_name_range, 2, 20))
                    } else {
                        InputManagerUtils.closeKeyboard(this@PenScanFragment)
                        // If the item is gone, an empty MAC is passed. The dialog stays open here
                        // and is only dismissed in bindSuccess.
                        mPresenter?.bindDevice(adapter.getItem(position)?.mac ?: "", content.toString())
                    }
                }
            })
            nameDialog!!.show(childFragmentManager, "DIALOG_RENAME")
        }

        requireView().findViewById<Button>(R.id.btnNoData).setOnSafeClickListener {
            //我没搜到
            postEvent(AddEvent(2))
        }

        requestBle()

    }

    private fun initEmptyView() {
        hideEmptyView()
        requireView().findViewById<Button>(R.id.btnEmpty).setOnSafeClickListener {
            hideEmptyView()
            requestBle()
        }
    }

    /**
     * Each step advances only by calling observer.onCompleted. Steps that open a settings screen
     * or show the unsupported dialog do not complete, so the chain stops there. onActivityResult
     * restarts it from the first step.
     */
    private fun requestBle() {
        val workflow = WorkFlow.WorkFlowBuilder()
                .append { observer ->
                    //判断是否支持ble
                    if (BleUtils.isBlueToothExist() && BleUtils.isSupportLteFeature()) {
                        observer.onCompleted()
                    } else {
                        invokeOnUiThread {
                            TipDialog.newInstance(getString(R.string.prompt), getString(R.string.bluetooth_not_supported)) {
                                finish()
                            }.show(childFragmentManager, "DIALOG_TIP_NOT_SUPPORT")
                        }
                    }
                }
                .append { observer ->
                    //开启蓝牙
                    if (!BleUtils.isBlueToothEnable()) {
                        // Request code 0x01, like 0x02 below, is the value onActivityResult
                        // matches to rerun the checks.
                        ActivityUtils.startActivityForResult(this@PenScanFragment, Settings.ACTION_BLUETOOTH_SETTINGS, 0x01)
                    } else {
                        observer.onCompleted()
                    }
                }
                .append { observer ->
                    //开启定位
                    if (!BleUtils.isLocationEnable(mContext)) {
                        ActivityUtils.startActivityForResult(this@PenScanFragment, Settings.ACTION_LOCATION_SOURCE_SETTINGS, 0x02)
                    } else {
                        observer.onCompleted()
                    }
                }
                .append { observer ->
                    //定位权限
                    if (PermissionConstants.hasPermission(mContext, PermissionConstants.LOCATION)) {
                        observer.onCompleted()
                    } else {
                        invokeOnUiThread {
                            // A denied permission shows an error and leaves the chain stopped,
                            // with no automatic retry.
                            requestPermission(*PermissionConstants.LOCATION).subscribe {
                                if (it.granted) {
                                    observer.onCompleted()
                                } else {
                                    showError(getString(R.string.ble_grant_fail))
                                }
                            }

                        }
                    }
                }
                .finished {
                    // Permission is requested once more after all steps pass, and the service is
                    // bound only if it is granted.
                    invokeOnUiThread {
                        requestPermission(*PermissionConstants.LOCATION).subscribe { permission ->
                            if (permission.granted) {
                                bindService()
                            } else {
                                showError(getString(R.string.ble_grant_fail))
                            }
                        }
                    }
                }
                .build()

        // reset before start(0) means each call reruns every check from the beginning rather than
        // resuming a stopped step.
        workflow.reset()
        workflow.start(0)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is ignored; the real Bluetooth and location state is re-read, and both must
        // be on to retry.
        if (requestCode == 0x01 || requestCode == 0x02) {
            if (BleUtils.isBlueToothEnable() && BleUtils.isLocationEnable(mContext)) {
                requestBle()
            } else {
                //邀请去打开蓝牙和定位
                showEmptyView()
            }
        }
    }

    private fun bindService() {

        val intent = Intent(mContext, BleService::class.java)
        // Unbinds any earlier connection first, so calling requestBle again leaves only one
        // binding.
        serviceConnection?.let { mContext.unbindService(it) }
        serviceConnection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName) {
                service = null
            }

            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                // getService receives this fragment, which makes it the BleListener for scan and
                // device callbacks. Scanning starts only once the service is connected.
                service = (binder as BleService.LocalBinder).getService(this@PenScanFragment)

                scan()
            }
        }

        mContext.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }


    private var scanTask: Disposable? = null
    private fun scan() {
        service?.startScan(this)

        // The bar restarts at 0 and the previous ticker is disposed, so a rescan never runs two
        // tickers. With a 100 ms period, about 10 seconds of ticks adds 100.
        requireView().findViewById<ProgressBar>(R.id.pbProgress).progress = 0
        scanTask?.dispose()
        scanTask = RxUtils.interval(100, 100, this).subscribe {
            requireView().findViewById<ProgressBar>(R.id.pbProgress).let { pb ->
                pb.progress += 1
            }
        }
    }

    /**
     * The first-bind preference defaults to true, so a missing value counts as the first bind. It
     * is written false only on the IndexActivity path; later binds go to HomeActivity. The host
     * activity is finished either way.
     */
    override fun bindSuccess(device: YimuDevice) {
        nameDialog?.dismiss()
        postEvent(EventDeviceChange(21, device))
        //首次绑定手写笔时进入 IndexActivity
        if (PreferencesUtils.getBoolean(IS_FIRST_BIND_PEN, true)) {
            ActivityUtils.startActivity(this, IndexActivity::class.java, Bundle().put("device", device))

            PreferencesUtils.putBoolean(IS_FIRST_BIND_PEN, false)
        } else {
            ActivityUtils.startActivity(this, HomeActivity::class.java, Bundle().put("device", device))
        }
        mContext.finish()
    }

    /**
     * Disposes the ticker, unbinds, then stops the scan. unbindService does not trigger
     * onServiceDisconnected, so service is still set when stopScan is called.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        scanTask?.dispose()

        if (serviceConnection != null) {
            mContext.unbindService(serviceConnection!!)
        }

        service?.stopScan()
    }

    /**
     * For example, "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF" and is listed only if unseen
     * and not bound. isAdded stops late callbacks from touching the adapter after the fragment is
     * detached.
     */
    override fun onDeviceFound(device: BleDevice) {
        val mac = device.mac.toUpperCase()
        if (isAdded && !scanedDeviceSet.contains(mac) && !bindedDeviceSet.contains(mac)) {
            scanedDeviceSet.add(mac)
            deviceList.add(device)
            adapter.notifyItemInserted(deviceList.size - 1)
        }
    }

    /**
     * The empty view appears only when the scan ends with nothing listed; a non-empty list keeps
     * the progress view.
     */
    override fun onDeviceScanFinished() {
        if (!isDestoryed) {
            if (deviceList.size <= 0) {
                showEmptyView()
            }
        }
    }

    /**
     * Swaps the progress bar and tip for the retry view, whose button calls hideEmptyView and then
     * requestBle.
     */
    private fun showEmptyView() {
        requireView().findViewById<ProgressBar>(R.id.pbProgress).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTip).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.emptyView).visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        requireView().findViewById<ProgressBar>(R.id.pbProgress).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.emptyView).visibility = View.GONE
    }

    /**
     * This and the other remaining listener callbacks do nothing on this screen; only discovery
     * and scan completion are handled.
     */
    override fun onDeviceConnectSuccess(device: BleDevice) {
    }

    override fun onDeviceConnectFail(device: BleDevice) {
    }

    override fun onDeviceDisConnected(device: BleDevice) {
    }

    override fun onDeviceNotOpen() {}
    override fun onDeviceNotifyOpenSuccess(device: BleDevice) {}
    override fun onDeviceNotifyOpenFail(device: BleDevice, error: String) {}
    override fun onNotify(device: BleDevice, data: String) {
    }

    override fun onDataWriteSuccess(device: BleDevice) {
    }

    override fun onDataWriteFail(device: BleDevice, error: String) {
    }

    override fun onDataReadSuccess(device: BleDevice, readCharacteristicUuid: String, data: String) {
    }

    override fun onDataReadFail(device: BleDevice, readCharacteristicUuid: String, error: String) {
    }

    override fun readRssiSuccess(device: BleDevice, rssi: Int) {}

    override fun readRssiFail(device: BleDevice, error: String) {}

    override fun onBluetoothOpen() {}

    override fun onBluetoothClosed() {}

    companion object {
        /**
         * SharedPreferences key read and written by bindSuccess.
         */
        const val IS_FIRST_BIND_PEN = "pen_first_bind"
    }
}
