/*
 * Lists nearby Bluetooth LE devices that the user can add, after checking that the phone can scan.
 * initViews reads the ssid and password arguments, sets up the list and calls requestBle.
 * requestBle checks BLE support, the Bluetooth and location switches and the location permission,
 * then binds BleService. Once the service connects, scan starts the search and a progress ticker.
 * Each device reported to onDeviceFound is shown once, unless its MAC matches one of the user's
 * existing devices. Tapping a row posts a DeviceAddEvent that carries that MAC with the ssid and
 * password.
 */
package org.telvemex.cxj.mvp.add.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.clj.fastble.data.BleDevice
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_cxj_add_scan.*
import org.telvemex.common.ble.BleUtils
import org.telvemex.cxj.R
import org.telvemex.cxj.contact.ScanContact
import org.telvemex.cxj.injector.components.DaggerScanComponent
import org.telvemex.cxj.injector.modules.ScanModules
import org.telvemex.cxj.mvp.add.DeviceAddEvent
import org.telvemex.cxj.mvp.add.adapter.DeviceScanAdapter
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.cxj.mvp.service.BleService
import org.telvemex.library.App
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.work.WorkFlow

/**
 * Acts as its own BleService listener, but only onDeviceFound and onDeviceScanFinished do any
 * work.
 */
class DeviceScanFragment : BaseFragment<DeviceScanPresenter>(), ScanContact.View, BleService.BleListener {

    @Inject lateinit var adapter: DeviceScanAdapter
    lateinit var deviceList: MutableList<BleDevice>
    lateinit var ssid:String
    lateinit var password:String

    /**
     * Upper-cased uuids of the user's existing devices, filled once in init; onDeviceFound skips
     * any MAC found in this set.
     */
    private val bindedDeviceSet: Set<String>
    /**
     * Upper-cased MACs already added to deviceList in this fragment, so repeated reports of one
     * device add only one row.
     */
    private val scanedDeviceSet = HashSet<String>()
    private var serviceConnection: ServiceConnection? = null
    private var service: BleService? = null
    private var scanTask: Disposable? = null

    init {
        // App.instance.user must be non-null when the fragment is constructed, or construction
        // throws.
        val user = App.instance.user!!
        // Upper-casing here and in onDeviceFound makes the match case-insensitive, so a uuid
        // "aa:bb" still filters a device reported as "AA:BB".
        bindedDeviceSet = user.iotDevices.map {
            it.uuid!!.toUpperCase()
        }.toSet()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_cxj_add_scan
    }

    override fun initInjector() {
        DaggerScanComponent.builder().scanModules(ScanModules(this)).build().inject(this)
    }

    override fun initViews() {
        // A missing argument becomes "", which the check below treats like an empty one and closes
        // the screen.
        ssid = arguments?.getString(EXTRA_SSID) ?: ""
        password = arguments?.getString(EXTRA_PASSWORD) ?: ""
        if(ssid.isNullOrEmpty() || password.isNullOrEmpty()){
            finish()
            return
        }
        initToolBar(R.string.cxj_add_scan_title)
        initEmptyView()
        recycleView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL)
        divider.setDrawable(ColorDrawable(resources.getColor(R.color.cxj_scan_divider_color)))
        recycleView.addItemDecoration(divider)

        // This is the same list given to the adapter below, so onDeviceFound can append to it and
        // just notify the new index.
        deviceList = ArrayList()
        recycleView.adapter = adapter
        adapter.setNewData(deviceList)
        // If no item is found at the position, the event carries "" in place of the MAC.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            postEvent(DeviceAddEvent(5, arrayOf(adapter.getItem(position)?.mac ?: "", ssid, password)))
        }
        btnNoData.setOnSafeClickListener {
            postEvent(DeviceAddEvent(4))
        }
        requestBle()
    }

    private fun initEmptyView() {
        hideEmptyView()
        // The retry button restores the progress views and runs the whole check chain again from
        // the start.
        btnEmpty.setOnSafeClickListener {
            hideEmptyView()
            requestBle()
        }
    }

    // Checks BLE support, bluetooth and location switches and the location permission before scanning
    private fun requestBle(){
        // Each step calls onCompleted only when its check passes. Otherwise it shows a dialog,
        // opens a settings screen or reports an error instead.
        val workFlow = WorkFlow.WorkFlowBuilder()
                .append {
                    // Without Bluetooth hardware or BLE support, the tip dialog's callback closes
                    // the screen.
                    if(!BleUtils.isBlueToothExist() || !BleUtils.isSupportLteFeature()){
                        invokeOnUiThread {
                            val title = getString(R.string.prompt)
                            val tip = getString(R.string.bluetooth_not_supported)
                            val fragment = TipDialog.newInstance(title, tip) {
                                finish()
                            }
                            fragment.show(childFragmentManager, "DIALOG_TIP_NOT_SUPPORT")
                        }
                    }else{
                        it.onCompleted()
                    }
                }
                .append {
                    if(!BleUtils.isBlueToothEnable()){
                        // Opens the Bluetooth settings. The flow picks up again in
                        // onActivityResult under REQ_BLUETOOTH.
                        ActivityUtils.startActivityForResult(this, Settings.ACTION_BLUETOOTH_SETTINGS, REQ_BLUETOOTH)
                    }else{
                        it.onCompleted()
                    }
                }
                .append {
                    if(!BleUtils.isLocationEnable(mContext)){
                        // Opens the location settings. The flow picks up again in onActivityResult
                        // under REQ_LOCATION.
                        ActivityUtils.startActivityForResult(this, Settings.ACTION_LOCATION_SOURCE_SETTINGS, REQ_LOCATION)
                    }else{
                        it.onCompleted()
                    }
                }
                .append { observer ->
                    if(!PermissionConstants.hasPermission(mContext, PermissionConstants.LOCATION)){
                        invokeOnUiThread {
                            // The permission request runs on the UI thread. If it is denied, an
                            // error is shown and onCompleted is not called.
                            requestPermission(*PermissionConstants.LOCATION).subscribe { permission ->
                                if (permission.granted) {
                                    observer.onCompleted()
                                } else {
                                    showError(getString(R.string.ble_grant_fail))
                                }
                            }
                        }
                    }else{
                        observer.onCompleted()
                    }
                }
                .finished {
                    // Requests location permission once more and binds the service only if it is
                    // granted.
                    invokeOnUiThread {
                        requestPermission(*PermissionConstants.LOCATION).subscribe { permission ->
                            if (permission.granted) {
                                bindService()
                            } else {
                                showError(getString(R.string.ble_grant_fail))
                            }
                        }
                    }
                }.build()
        // Runs the flow from step index 0, so each call of requestBle starts again with the first
        // check.
        workFlow.reset()
        workFlow.start(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both switches are checked again whichever settings screen returned. If either is still
        // off, the empty view with its retry button is shown.
        if(requestCode == REQ_BLUETOOTH || requestCode == REQ_LOCATION){
            if(!BleUtils.isBlueToothEnable() || !BleUtils.isLocationEnable(mContext)){
                showEmptyView()
            }else{
                requestBle()
            }
        }
    }

    fun bindService() {
        val intent = Intent(mContext, BleService::class.java)
        // Drops any earlier binding before a new connection object replaces it, so repeated calls
        // leave only one bound connection.
        serviceConnection?.let { mContext.unbindService(it) }
        serviceConnection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName) {
                service = null
            }

            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                // Scanning starts only after the binder hands back the service, because scan does
                // nothing while service is null.
                service = (binder as BleService.LocalBinder).getService(this@DeviceScanFragment)
                scan()
            }
        }
        mContext.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    private fun scan(){
        service?.startScan(this)
        // Disposes the previous ticker so that a rescan does not run two counters on the same bar.
        scanTask?.dispose()
        pbProgress.progress = 0
        // Each emission adds one to the progress bar, starting from the reset to 0 above.
        scanTask = RxUtils.interval(100, 100, this).subscribe {
            pbProgress.progress = pbProgress.progress + 1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticker first, then releases the service binding and stops the scan so no more
        // results arrive.
        scanTask?.dispose()
        if(serviceConnection != null){
            mContext.unbindService(serviceConnection!!)
        }
        service?.stopScan()
    }

    override fun onDeviceFound(device: BleDevice) {
        val mac = device.mac.toUpperCase()
        // isAdded guards against results that arrive after the fragment has left its activity.
        if(isAdded && !scanedDeviceSet.contains(mac) && !bindedDeviceSet.contains(mac)){
            scanedDeviceSet.add(mac)
            deviceList.add(device)
            // The new device was appended last, so its index is size-1. For example, a third
            // device makes the list size 3 and inserts at 2.
            adapter.notifyItemInserted(deviceList.size-1)
        }
    }

    /**
     * The remaining BleListener callbacks are left empty, since this screen only shows found
     * devices and the end of the scan.
     */
    override fun onBluetoothClosed() {
    }

    override fun onDeviceScanFinished() {
        if(!isDestoryed){
            // An empty list when the scan ends shows the empty view. Any earlier result keeps the
            // list on screen.
            if(deviceList.size <= 0){
                showEmptyView()
            }
        }
    }

    override fun onDeviceNotOpen() {

    }

    override fun onBluetoothOpen() {
    }

    override fun onDeviceConnectFail(device: BleDevice) {

    }

    override fun onDeviceDisConnected(device: BleDevice) {
    }

    override fun onDataWriteFail(device: BleDevice, error: String) {
    }

    /**
     * Swaps the progress bar and tip for the empty view. The toolbar is set up again with the same
     * title.
     */
    private fun showEmptyView() {
        pbProgress.visibility = View.GONE
        tvTip.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        initToolBar(R.string.cxj_add_scan_title)
    }

    /**
     * The reverse of showEmptyView, used on first display and on each retry.
     */
    private fun hideEmptyView() {
        pbProgress.visibility = View.VISIBLE
        tvTip.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        initToolBar(R.string.cxj_add_scan_title)
    }

    override fun readRssiSuccess(device: BleDevice, rssi: Int) {

    }

    override fun onDataWriteSuccess(device: BleDevice) {
    }

    override fun readRssiFail(device: BleDevice, error: String) {
    }

    override fun onNotify(device: BleDevice, data: String) {
    }

    override fun onDataReadFail(device: BleDevice, readCharacteristicUuid: String, error: String) {
    }

    override fun onDeviceConnectSuccess(device: BleDevice) {
    }

    override fun onDeviceNotifyOpenFail(device: BleDevice, error: String) {
    }

    override fun onDeviceNotifyOpenSuccess(device: BleDevice) {
    }

    override fun onDataReadSuccess(device: BleDevice, readCharacteristicUuid: String, data: String) {
    }

    companion object {
        const val EXTRA_SSID = "ssid"
        const val EXTRA_PASSWORD = "password"
        const val REQ_BLUETOOTH = 1
        const val REQ_LOCATION = 2
        /**
         * Puts ssid and password in the arguments. initViews closes the screen if either is empty.
         */
        fun getInstance(ssid:String, password:String): DeviceScanFragment {
            val fragment = DeviceScanFragment()
            fragment.arguments = Bundle().put(EXTRA_SSID, ssid).put(EXTRA_PASSWORD, password)
            return fragment
        }
    }
}
