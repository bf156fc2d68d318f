/*
 * Shows the user's devices in a refreshable list and routes each device to a home screen chosen by
 * its type. Each start and each refresh asks the presenter for devices. The presenter passes the
 * list back to setDevices, which sorts it, hands it to the adapter and checks the launching intent
 * for push extras. Rx-bus push events and row taps reach getDeviceDetail, which asks the presenter
 * for details; its callbacks then start the matching screen. A long press opens a rename/delete
 * dialog, and that dialog works with the adapter's edit position.
 */
package org.telvemex.user.mvp.home.manage

import android.os.Bundle
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_list.*

import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.getInt
import org.telvemex.library.comm.utils.getString
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.widget.LinearSpaceDecoration
import org.telvemex.library.model.IotDevice
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.magicindicator.buildins.UiUtil
import org.telvemex.user.R
import org.telvemex.user.contact.DeviceManageContact
import org.telvemex.user.event.PushEvent
import org.telvemex.user.injector.components.DaggerDeviceManageComponent
import org.telvemex.user.injector.modules.DeviceManageModule
import org.telvemex.user.mvp.home.DeviceManagePresenter
import org.telvemex.user.widget.FilterBuyDialog

class DeviceManageFragment : BaseFragment<DeviceManagePresenter>(), DeviceManageContact.View {
    @JvmField
    @Inject
    var manageAdapter: DeviceManageAdapter? = null

    /**
     * Created on the first long press and kept after dismissal, so taps in edit mode can still
     * change its device.
     */
    private var manageDialog: DeviceManageDialog? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_list
    }

    override fun initInjector() {
        DaggerDeviceManageComponent.builder()
            .applicationComponent(appComponent)
            .deviceManageModule(DeviceManageModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        initRecycleView()
        registerRxbus()
    }

    private fun initRecycleView() {
        mSwipeRefreshEnable = true

        recycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycleView.addItemDecoration(LinearSpaceDecoration(1, UiUtil.dip2px(activity, 24)))
        recycleView.adapter = manageAdapter

        manageAdapter?.setOnItemClickListener { adapter, view, position ->
            when {
                // In edit mode a tap toggles selection: tapping the selected row clears it and
                // blanks the dialog's device, and tapping any other row selects it and points the
                // dialog at it.
                manageAdapter!!.editMode -> {
                    if(manageAdapter!!.hasPostion(position)){
                        manageAdapter!!.clearPosition(position)
                        manageDialog?.device = null
                    }else{
                        manageAdapter!!.enterEditMode(position)
                        manageDialog?.device = manageAdapter!!.getItem(position)!!
                    }
                }
                else -> {
                    getDeviceDetail(manageAdapter!!.getItem(position)!!)
                }
            }

        }
        manageAdapter?.setOnItemLongClickListener { adapter, view, position ->
            showDialog(position)
            true
        }
    }

    private fun showDialog(position: Int) {
        manageAdapter!!.enterEditMode(position)

        // Both callbacks ignore their device argument and read the adapter's edit position when
        // they run. If the user tapped another row while the dialog was open, that row is the one
        // renamed or deleted, and its position goes to onRenamed/onDeleted.
        manageDialog = DeviceManageDialog.newInstance(manageAdapter!!.getItem(position)!!, object : DeviceManageDialog.DeviceManageListener {
            override fun onRename(device: IotDevice, name: String) {
                mPresenter!!.renameDevice(manageAdapter!!.getItem(manageAdapter!!.getEditPosition())!!, name, manageAdapter!!.getEditPosition())
            }

            override fun onDelete(device: IotDevice) {
                mPresenter!!.deleteDevice(manageAdapter!!.getItem(manageAdapter!!.getEditPosition())!!, manageAdapter!!.getEditPosition())
            }
        }, recycleView as ViewGroup, childFragmentManager)
        // Closing the dialog in any way leaves the adapter's edit mode.
        manageDialog!!.dimissListener = PopupWindow.OnDismissListener {
            manageAdapter!!.exitEditMode()
        }
        manageDialog!!.show()
    }

    override fun updateViews(isRefresh: Boolean) {
        if (isRefresh) {
            mPresenter?.requestDevices()
        }
    }

    override fun setDevices(devices: MutableList<out IotDevice>) {
        // sortedBy is stable, so the second sort orders by type descending and keeps deviceId
        // ascending within a type. For example, (2,"b"), (5,"a"), (2,"a") becomes (5,"a"),
        // (2,"a"), (2,"b").
        val tmp = devices.sortedBy {
            it.deviceId
        }.sortedBy { -it.type }.toMutableList()

        manageAdapter?.setNewData(tmp)

        directToPushActivity(tmp)
    }

    private fun directToPushActivity(devices: MutableList<out IotDevice>) {
        val intent = mContext.intent

        // Push extras are acted on only once a non-empty list has loaded, because the target
        // device has to be looked up in it.
        if (devices.isNotEmpty()
            && intent != null
            && intent.getBooleanExtra("extra_push", false)) {

            val id = intent.getString("extra_id")
            // An absent type gives -1, and an absent code gives 0.
            val type = intent.getInt("extra_type", -1)
            val code = intent.getInt("extra_code", 0)

            // Code 3 shows the buy dialog, clears the intent and returns without looking for a
            // device.
            if(code == 3){
                FilterBuyDialog.newInstance(
                    intent.getString("title"),
                    intent.getString("description")
                ).show(childFragmentManager, "DIALOG_BUY")
                mContext.intent = null
                return
            }

            // With no matching device this returns before the intent is cleared, so the next list
            // load checks the same extras again.
            val device = devices.find { it.deviceId == id && it.type == type } ?: return

            getDeviceDetail(device, code)
        }

        // Clearing the intent stops later onStart refreshes from opening the same screen again.
        mContext.intent = null
    }

    @Subscribe
    fun onEvent(event: PushEvent) {
        // Unlike the intent path, code 3 here does not return, so the device lookup below still
        // runs.
        if(event.code == 3){
            FilterBuyDialog.newInstance(event.title, event.description)
                .show(childFragmentManager, "DIALOG_BUY")
        }
        if (event.id?.isNotEmpty() == true) {
            (manageAdapter?.data!!.find {
                it.deviceId == event.id && it.type == event.type
            })?.also {
                getDeviceDetail(it, event.code)
            }
        }
    }

    /**
     * Types 2, 3 and 4 have their own presenter calls. Types 5 and 6 share one call that also
     * passes the code. A null device or any other type does nothing. Row taps use the default code
     * -1.
     */
    private fun getDeviceDetail(device: IotDevice?, code: Int = -1) {
        when(device?.type){
            2 -> {
                mPresenter!!.getFountDevice(device)
            }
            4 -> {
                mPresenter!!.getPenDevice(device)
            }
            3 -> {
                mPresenter!!.getDesktopDevice(device)
            }
            5,
            6 -> {
                mPresenter!!.getIotDeviceDetail(device, code)
            }
        }
    }

    override fun onRenamed(device: IotDevice, position: Int) {
        // The row is patched and shown at once, and then the list is reloaded, which sorts it
        // again.
        manageAdapter!!.data[position] = device
        manageAdapter?.notifyItemChanged(position)
        manageDialog?.inputDialog?.dismiss()
        manageDialog?.dismiss()
        manageAdapter?.exitEditMode()

        updateViews(true)
    }

    override fun onDeleted(position: Int) {
        ToastUtil.showToast(R.string.device_delete_success)
        // The row is removed right away, before the reload below brings back the server list.
        manageAdapter!!.remove(position)
        manageDialog?.dismiss()
        manageAdapter?.exitEditMode()

        updateViews(true)
    }

    override fun onPenDevice(yimuDevice: YimuDevice) {
        ActivityUtils.startActivity("/pen/home", "device", yimuDevice, context = mContext)
    }

    override fun onDesktopDevice(yimuDevice: YimuDevice) {
        ActivityUtils.startActivity("/desktop/home", "device", yimuDevice, context = mContext)
    }

    override fun onFountDevice(smartDevice: SmartDevice) {
        ActivityUtils.startActivity("/fount/home", "device", smartDevice, context = mContext)
    }

    override fun onIotDeviceDetail(iotDeviceDetail: IotDeviceDetail, code: Int) {
        // The push code travels on to both screens as "extra_code". Detail types other than 5 or 6
        // open nothing.
        if (iotDeviceDetail.type == 6) {
            ActivityUtils.startActivity("/desktop2/home", Bundle().put("device", iotDeviceDetail).put("extra_code", code), context = mContext)
        } else if(iotDeviceDetail.type == 5){
            ActivityUtils.startActivity("/cxj/home", Bundle().put("device", iotDeviceDetail).put("extra_code", code), context = mContext)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, which also re-checks the current intent for push extras.
        updateViews(true)
    }

    fun isEditMode(): Boolean {
        // Returns false when no adapter was injected.
        return manageAdapter?.editMode ?: false
    }

    fun exitEditMode() {
        manageAdapter?.exitEditMode()
        manageDialog?.dismiss()
    }
}
