/*
 * Loads, renames and deletes the user's IoT devices for the device list view, and keeps the device
 * lists cached on the application user in step with the server. requestDevices hands the fetched
 * list to the view, stores it on the user, saves it through updateUser and then posts
 * EventDeviceChange type 0 on the bus. onEvent answers every device-change event by saving the
 * user, and any type other than 0 triggers a fresh fetch. Rename and delete update the view first,
 * then patch the cached lists and save. The pen, desktop, fount and detail lookups only pass the
 * loaded model on to the view.
 */
package org.telvemex.user.mvp.home

import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.api.subEmptyLoaderScribe
import org.telvemex.library.api.subLoaderScribe
import org.telvemex.library.model.IotDevice
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.user.Application
import org.telvemex.user.api.UserLoader
import org.telvemex.user.contact.DeviceManageContact

class DeviceManagePresenter(private val mView: DeviceManageContact.View, rxBus: RxBus) :
    IRxBusPresenter(mView, rxBus), DeviceManageContact.Presenter {
    var loader: UserLoader = UserLoader()

    override fun requestDevices() {
        IotLoader.instance.getIotDevices()
            .subscribe(object : LoaderSubscriber<List<IotDevice>>(mView) {
                override fun onSuccess(t1: List<IotDevice>) {
                    // The view gets its own ArrayList, separate from the list object stored on the
                    // user below, so edits the view makes to its list do not touch the cache.
                    val list = ArrayList<IotDevice>()
                    list.addAll(t1)

                    mView.setDevices(list)
                    Application.instance.user.iotDevices = t1
                    updateUser()
                    // Other subscribers learn of the new list from this post.
                    rxBus.post(EventDeviceChange(0, null))
                }
            })
    }

    @Subscribe
    fun onEvent(event: EventDeviceChange) {
        // This runs for every type, so a type 0 event saves the user a second time right after
        // requestDevices has already saved it.
        updateUser()
        // Type 0 is what requestDevices itself posts, so it must not trigger another request
        when (event.type) {
            0 -> {
            }

            else -> {
                requestDevices()
            }
        }
    }

    override fun renameDevice(device: IotDevice, name: String, position: Int) {
        // deviceId!! throws before any request is sent if the id is null; the other calls in this
        // class do the same.
        IotLoader.instance.editDeviceName(device.deviceId!!, device.type, name)
            .subLoaderScribe(
                mView, {
                mView.onRenamed(it!!, position)
                val devices = Application.instance.user.iotDevices
                // indexOf finds the device by IotDevice equality; a returned device missing from
                // the cache gives -1, and indexing with -1 throws.
                val dev = devices[devices.indexOf(it)]
                dev.name = name
                updateUser()
            })
    }

    override fun deleteDevice(device: IotDevice, position: Int) {
        IotLoader.instance.deleteDevice(device.deviceId!!, device.type)
            .subEmptyLoaderScribe(
                mView, {
                mView.onDeleted(position)
                val us = Application.instance.user
                us.iotDevices.remove(device)
                // Types 2, 3 and 4 are also held in a type-specific list: type 2 in deviceList,
                // types 3 and 4 in yimuDevices. For example, deleting a type 3 device with id "a"
                // removes the last yimuDevices entry whose deviceId is "a"; earlier duplicates
                // stay.
                if (device.type == 2 || device.type == 3 || device.type == 4) {
                    if (device.type == 2) {
                        us.deviceList.findLast { d -> d.deviceId == device.deviceId }?.let { us.deviceList.remove(it) }
                    } else {
                        us.yimuDevices.findLast { d -> d.deviceId == device.deviceId }?.let { us.yimuDevices.remove(it) }
                    }
                }
                updateUser()
            })
    }

    override fun getPenDevice(device: IotDevice) {
        // These three lookups go through the presenter's UserLoader instead of IotLoader.
        loader.getPenDevice(device.deviceId!!)
            .subscribe(object : LoaderSubscriber<YimuDevice>(mView) {
                override fun onSuccess(yimuDevice: YimuDevice) {
                    mView.onPenDevice(yimuDevice)
                }
            })
    }

    override fun getDesktopDevice(device: IotDevice) {
        loader.getDesktopDevice(device.deviceId!!)
            .subscribe(object : LoaderSubscriber<YimuDevice>(mView) {
                override fun onSuccess(yimuDevice: YimuDevice) {
                    mView.onDesktopDevice(yimuDevice)
                }
            })
    }

    override fun getFountDevice(device: IotDevice) {
        loader.getFountDevice(device.deviceId!!)
            .subscribe(object : LoaderSubscriber<SmartDevice>(mView) {
                override fun onSuccess(smartDevice: SmartDevice) {
                    mView.onFountDevice(smartDevice)
                }
            })
    }

    override fun getIotDeviceDetail(device: IotDevice, code: Int) {
        IotLoader.instance.getIotDeviceDetail(device.deviceId!!)
            .subscribe(object : LoaderSubscriber<IotDeviceDetail>(mView) {
                override fun onSuccess(iotDeviceDetail: IotDeviceDetail) {
                    // code is passed back unchanged so the view can match the detail to the
                    // request that asked for it.
                    mView.onIotDeviceDetail(iotDeviceDetail, code)
                }
            })
    }

    private fun updateUser() {
        Application.instance.updateUser()
    }
}
