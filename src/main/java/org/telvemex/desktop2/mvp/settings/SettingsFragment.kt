/*
 * Shows one device's settings: its uuid, a delete action, a help link and a marker for an
 * available firmware update. initViews loads the current device from the Application, subscribes
 * to bus events and asks the MainPresenter for the OTA version. The presenter answers through the
 * HomeContact.View callbacks. Deletion goes through a confirm dialog, and a failed otaAll MQTT
 * acknowledgement closes the upgrade progress dialog.
 */
package org.telvemex.desktop2.mvp.settings

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.HomeContact
import org.telvemex.desktop2.injector.components.DaggerHomeComponent
import org.telvemex.desktop2.injector.modules.HomeModule
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.desktop2.mqtt.MqResultPackageEvent
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.desktop2.mvp.home.presenter.MainPresenter
import org.telvemex.library.comm.activity.WebViewActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotOtaVersion
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.mvp.base.dialog.ConfirmDialog
import org.telvemex.library.mvp.base.dialog.ProgressDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.setOnSafeClickListener

class SettingsFragment : BaseFragment<MainPresenter>(), HomeContact.View {


    /**
     * Set in initViews, and it must be set before deleteDevice reads it, or access throws.
     */
    lateinit var device: IotDeviceDetail


    private var firmwareUpgradeDialog: ProgressDialog? = null
    /**
     * Latest OTA version handed over by setIotOtaVersion, null when none is offered.
     */
    private var iotOtaVersion: IotOtaVersion? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_settings
    }

    override fun initInjector() {
        DaggerHomeComponent.builder().appComponent(deskComponent)
            .homeModule(HomeModule(this)).build().inject(this)
    }

    override fun initViews() {
        initToolBar(R.string.setting)
        registerRxbus()
        device = Application.instance.device
        // Passes false as an automatic check rather than a button press; setIotOtaVersion does not
        // act on that flag.
        mPresenter?.getIotOtaVersion(false)
        val tvMac = requireView().findViewById<TextView>(R.id.tvMac)
        tvMac.text = device.uuid
        val tvBtnDelete = requireView().findViewById<Button>(R.id.btnDelete)
        tvBtnDelete.setOnSafeClickListener {
            deleteDevice()
        }
        val tvHelp = requireView().findViewById<LinearLayout>(R.id.llHelp)
        tvHelp.setOnSafeClickListener {
            ActivityUtils.startActivity(
                this, WebViewActivity::class.java,
                Bundle().put(
                    "http_uri",
                    AppConstants.DESKTOP_HELP()
                )
            )
        }

    }

    @Subscribe
    fun onEvent(event: MqResultPackageEvent) {
        if (event.method == "otaAll") {
        }
    }

    @Subscribe
    fun onMqEvent(event: MqAckPackageEvent) {
        // Only a failed otaAll acknowledgement counts, and the toast appears only if the progress
        // dialog is on screen, so a failure with no dialog open shows nothing.
        if (event.method == "otaAll") {
            if (event.failed) {
                if (firmwareUpgradeDialog?.isShowing() == true) {
                    firmwareUpgradeDialog?.dismiss()
                    ToastUtil.showToast(R.string.desktop2_firmware_fail_tip)
                }
            }
        }

    }

    private fun deleteDevice() {
        // toString() gives text for any name, including the word null when it is missing.
        val message = getString(R.string.desktop2_delete_tip2, device.name.toString())

        val listener = object : BaseDialog.OnDialogClickListener {
            // Deletion is requested only from the positive button; cancelling does nothing.
            override fun onPositiveClickListener() {
                mPresenter!!.deleteDevice()
            }

            override fun onNegativeClickListener() {}
        }
        val resId =
            if (CommonUtil.isChinaLanguage()) R.drawable.desktop2_machine_3d else R.drawable.desktop2_machine_3d

        val dialog = ConfirmDialog.newInstance(message, "", listener, null, "", "", Gravity.CENTER, resId)
        dialog.show(childFragmentManager, "DIALOG_DELETE")
    }

    override fun getSupportFragmentManager(): FragmentManager = childFragmentManager

    override fun setDeviceDetail(detail: IotDeviceDetail) {}

    /**
     * Only success leaves, routing to /user/home; a failed delete stays here silently.
     */
    override fun setDeleteResult(success: Boolean) {
        if (success) {
            ActivityUtils.startActivity("/user/home")
        }
    }

    /**
     * A null version hides the marker (INVISIBLE keeps its space) and makes the firmware row
     * unclickable. Any non-null version reverses both, whatever fromBtnClick is. For example, a
     * version followed by a later null turns the marker from visible to hidden.
     */
    override fun setIotOtaVersion(iotOtaVersion: IotOtaVersion?, fromBtnClick: Boolean) {
        this.iotOtaVersion = iotOtaVersion
        if (iotOtaVersion == null) {
            val ivVersion = requireView().findViewById<ImageView>(R.id.ivVersion)
            ivVersion.visibility = View.INVISIBLE
            val llFirmware = requireView().findViewById<LinearLayout>(R.id.llFirmware)
            llFirmware.isClickable = false
        } else {
            val ivVersion = requireView().findViewById<ImageView>(R.id.ivVersion)
            ivVersion.visibility = View.VISIBLE
            val llFirmware = requireView().findViewById<LinearLayout>(R.id.llFirmware)
            llFirmware.isClickable = true
        }
    }


    /**
     * These View callbacks are no-ops on this screen.
     */
    override fun otaBegin() {}

    override fun deviceBusy() {}

    override fun monitorBegin() {}
}
