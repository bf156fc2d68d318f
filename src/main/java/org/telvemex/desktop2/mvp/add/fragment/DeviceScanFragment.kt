/*
 * Scans for nearby BLE devices so the user can pick one to add. Setup reads an ssid and password
 * from the arguments, then runs a chain of checks: Bluetooth support, Bluetooth on, location on,
 * and location permission. When the checks pass it binds BleService and starts a scan. Devices
 * reported through the BleListener callbacks are listed unless their upper-cased MAC was already
 * shown or belongs to the user's bound devices. Tapping a row posts a DeviceAddEvent that carries
 * that MAC with the ssid and password. The empty view appears when a scan ends with no results or
 * when the user returns from settings with Bluetooth or location still off.
 */
package org.telvemex.desktop2.mvp.add.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.data.BleDevice
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.telvemex.common.ble.BleUtils
import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.ScanContact
import org.telvemex.desktop2.injector.components.DaggerScanComponent
import org.telvemex.desktop2.injector.modules.ScanModules
import org.telvemex.desktop2.mvp.add.DeviceAddEvent
import org.telvemex.desktop2.mvp.add.adapter.Desktop2ScanAdapter
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.desktop2.mvp.service.BleService
import org.telvemex.library.App
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.work.WorkFlow
import org.telvemex.library.work.WorkObserver

/**
 * Fragment that Dagger injects through initInjector; it also acts as the BleListener that
 * BleService calls back.
 */
class DeviceScanFragment : BaseFragment<DeviceScanPresenter>(), ScanContact.View, BleService.BleListener {

    @Inject
    lateinit var adapter: Desktop2ScanAdapter
    /**
     * 已配对的蓝牙
     */
    private val bindedDeviceSet = App.instance.user!!.iotDevices.map {
        it.uuid!!.toUpperCase()
    }.toSet()
    /**
     * 已扫描的蓝牙
     */
    private val scanedDeviceSet = HashSet<String>()

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; calls made through it
     * are null-safe.
     */
    private var service: BleService? = null

    /**
     * Progress-bar timer; it is disposed before each new scan and in onDestroyView.
     */
    private var scanTask: Disposable? = null

    /**
     * This is the same list the adapter receives through setNewData, so onDeviceFound appends to
     * it directly and then notifies the adapter.
     */
    lateinit var deviceList: MutableList<BleDevice>
    lateinit var ssid: String
    lateinit var password: String
    /**
     * Kept so a previous binding can be released before rebinding and again in onDestroyView.
     */
    private var serviceConnection: ServiceConnection? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_add_scan
    }

    override fun initInjector() {
        DaggerScanComponent.builder()
            .scanModules(ScanModules(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        // A missing argument becomes an empty string; the fragment finishes when the ssid or the
        // password is empty.
        ssid = (arguments?.getString(EXTRA_SSID)).orEmpty()
        password = (arguments?.getString(EXTRA_PASSWORD)).orEmpty()
        if (ssid.isNotEmpty()) {
            if (password.isEmpty()) {
                finish()
            }
        }else {
            finish()
        }
        initToolBar(R.string.desktop2_add_scan_title)
        initEmptyView()
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ColorDrawable(resources.getColor(R.color.desktop2_scan_divider_color)))
        requireView().findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(divider)
        deviceList = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        adapter.setNewData(deviceList)
        adapter.setOnItemClickListener { adapter, view, position ->
            val device = this@DeviceScanFragment.adapter.getItem(position)
            val mac = device?.mac.orEmpty()
            postEvent(DeviceAddEvent(5, mac, ssid, password))

        }
        requireView().findViewById<Button>(R.id.btnNoData).setOnSafeClickListener {
            postEvent(DeviceAddEvent(4))
        }
        requestBle()
    }

    private fun initEmptyView() {
        // Starts with the progress bar shown; the retry button hides the empty view again and
        // restarts the whole check chain.
        hideEmptyView()
        requireView().findViewById<Button>(R.id.btnEmpty).setOnSafeClickListener {
            hideEmptyView()
            requestBle()
        }
    }

    private fun requestBle() {
        //第一步.检查手机是否支持蓝牙
        //第二步:检查设备的蓝牙是否打开
        //第三步:检查设备的定位是否打开
        //第四步检查是否有定位权限
        val workFlow = WorkFlow.WorkFlowBuilder()
            .append { observer: WorkObserver ->
                if (BleUtils.isBlueToothExist() && BleUtils.isSupportLteFeature()) {
                    observer.onCompleted()
                } else {
                    // If BLE is unsupported, a tip dialog is shown whose callback finishes the
                    // fragment, so later steps never run.
                    invokeOnUiThread {
                        val tipDialog = TipDialog.newInstance(
                            getString(R.string.prompt),
                            getString(R.string.bluetooth_not_supported)
                        ) { finish() }
                        tipDialog.show(childFragmentManager, "DIALOG_TIP_NOT_SUPPORT")
                    }
                }
            }
            .append { observer: WorkObserver ->
                if (!BleUtils.isBlueToothEnable()) {
                    ActivityUtils.startActivityForResult(this, Settings.ACTION_BLUETOOTH_SETTINGS, REQ_BLUETOOTH)
                } else {
                    observer.onCompleted()
                }
            }
            .append { observer: WorkObserver ->
                if (!BleUtils.isLocationEnable(mContext!!)) {
                    ActivityUtils.startActivityForResult(this, Settings.ACTION_LOCATION_SOURCE_SETTINGS, REQ_LOCATION);
                } else {
                    observer.onCompleted()
                }
            }
            .append { observer: WorkObserver ->
                if (PermissionConstants.hasPermission(mContext!!, PermissionConstants.LOCATION)) {
                    observer.onCompleted()
                } else {
                    // The permission request runs on the UI thread. A denial shows an error and
                    // leaves the chain stopped.
                    invokeOnUiThread {
                        requestPermission(*PermissionConstants.LOCATION)
                            .subscribe {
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
                // Location permission is requested again even after the last step granted it, and
                // the service is bound only when it is granted.
                invokeOnUiThread {
                    requestPermission(*PermissionConstants.LOCATION)
                        .subscribe {
                            if (it.granted) {
                                bindService()
                            } else {
                                showError(getString(R.string.ble_grant_fail))
                            }
                        }
                }
            }.build()
        // A new flow is built on every call and started at index 0, so a retry re-checks
        // everything from Bluetooth support onward.
        workFlow.reset()
        workFlow.start(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is ignored; both settings are read directly. The chain reruns only when
        // Bluetooth and location are both on; otherwise the empty view offers a retry.
        if (requestCode == REQ_BLUETOOTH || requestCode == REQ_LOCATION) {
            if (BleUtils.isBlueToothEnable() && BleUtils.isLocationEnable(mContext!!)) {
                requestBle()
            }else {
                showEmptyView()
            }
        }
    }

    fun bindService() {
        val intent = Intent(mContext, BleService::class.java)
        // Releases any earlier connection so that a second pass through the checks does not leave
        // a duplicate binding.
        serviceConnection?.let { mContext!!.unbindService(it) }
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                // Hands this fragment to the binder, then starts scanning once the service is
                // available.
                service = (binder as BleService.LocalBinder).getService(this@DeviceScanFragment)
                scan()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                service = null
            }
        }
        mContext!!.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    private fun scan() {
        service?.startScan(this)
        // The progress is reset to 0 and any older timer is disposed, so a restarted scan never
        // runs two timers at once.
        requireView().findViewById<ProgressBar>(R.id.pbProgress).progress = 0
        scanTask?.dispose()
        scanTask = RxUtils.interval(
            100,
            100,
            this
        )
            .subscribe {
                //扫描进度计时
                requireView().findViewById<ProgressBar>(R.id.pbProgress).progress = requireView().findViewById<ProgressBar>(R.id.pbProgress).progress + 1
            }
    }

    /**
     * Stops the timer, releases the binding and stops the scan, so no callbacks update a view that
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scanTask?.dispose()
        if (serviceConnection != null) {
            mContext!!.unbindService(serviceConnection!!)
        }
        service?.stopScan()
    }

    override fun onDeviceFound(device: BleDevice) {
        // MACs are compared upper-cased, so the same address reported in lower and upper case
        // counts as one device.
        val upperMac = device.mac.toUpperCase()
        // Callbacks can arrive after the fragment is detached; they are dropped then.
        if (!isAdded) {
            return
        }
        // Example: a MAC already in bindedDeviceSet is never listed; a new MAC is recorded,
        // appended at index size-1 and inserted into the adapter at that position.
        if (!scanedDeviceSet.contains(upperMac) && !bindedDeviceSet.contains(upperMac)) {
           scanedDeviceSet.add(upperMac)
            deviceList.add(device)
            adapter.notifyItemInserted(deviceList.size - 1)
        }
    }

    /**
     * This and the following listener callbacks have empty bodies; only onDeviceFound and
     * onDeviceScanFinished act.
     */
    override fun onBluetoothOpen() {
        
    }

    override fun onBluetoothClosed() {
        
    }

    override fun onDeviceConnectSuccess(device: BleDevice) {
        
    }

    override fun onDeviceConnectFail(device: BleDevice) {
        
    }

    override fun onDeviceDisConnected(device: BleDevice) {
        
    }

    override fun onDeviceNotOpen() {
        
    }

    override fun onDataWriteSuccess(device: BleDevice) {
        
    }

    override fun onDataWriteFail(device: BleDevice, error: String) {
        
    }

    override fun onDataReadSuccess(device: BleDevice, readCharacteristicUuid: String, data: String) {
        
    }

    override fun onDataReadFail(device: BleDevice, readCharacteristicUuid: String, error: String) {
        
    }

    override fun readRssiSuccess(device: BleDevice, rssi: Int) {
        
    }

    override fun readRssiFail(device: BleDevice, error: String) {
        
    }

    override fun onNotify(device: BleDevice, data: String) {
        
    }

    override fun onDeviceNotifyOpenSuccess(device: BleDevice) {
        
    }

    override fun onDeviceNotifyOpenFail(device: BleDevice, error: String) {
        
    }

    override fun onDeviceScanFinished() {
        // The empty view is shown only when the scan ended with nothing listed and the fragment is
        // not destroyed.
        if (!isDestoryed) {
            if (deviceList.size <= 0) {
                showEmptyView()
            }
        }
    }

    private fun showEmptyView() {
        // Hides the progress bar and tip and shows the retry view; the toolbar is re-initialised
        // with the same title.
        requireView().findViewById<ProgressBar>(R.id.pbProgress).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTip).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.emptyView).visibility = View.VISIBLE
        initToolBar(R.string.desktop2_add_scan_title)
    }

    private fun hideEmptyView() {
        requireView().findViewById<ProgressBar>(R.id.pbProgress).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.emptyView).visibility = View.GONE
        initToolBar(R.string.desktop2_add_scan_title)
    }

    companion object {
        const val EXTRA_SSID = "ssid"
        const val EXTRA_PASSWORD = "password"

        /**
         * Request codes that tell the Bluetooth and location settings screens apart in
         * onActivityResult.
         */
        const val REQ_BLUETOOTH = 0x01
        const val REQ_LOCATION = 0x02

        /**
         * Stores the ssid and password under the keys that initViews reads back.
         */
        fun getInstance(ssid: String, password: String): DeviceScanFragment {
            return DeviceScanFragment()
                .apply {
                    arguments = Bundle()
                        .put(EXTRA_SSID, ssid)
                        .put(EXTRA_PASSWORD, password)
                }
        }
    }
}
