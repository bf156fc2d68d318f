/*
 * Settings screen for the current desktop device: it shows the device uuid and software version,
 * and offers firmware upgrade, device removal and a help page. initViews must run first, because
 * it assigns the lateinit device that the click handlers and deleteDevice read. The contract
 * callbacks setLatestFirmware, setDeviceDetail and setDeleteResult update the views. The firmware
 * upgrade spans two places: the upgrade dialog's callback opens a ProgressDialog stored in
 * firmwareUpgradeDialog, and onEvent dismisses it when an MQ event reports completion or a
 * timeout.
 */
package org.telvemex.desktop.mvp.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import kotlinx.android.synthetic.main.fragment_desktop_settings.*
import org.telvemex.desktop.Application
import org.telvemex.desktop.R
import org.telvemex.desktop.contact.DesktopHomeContact
import org.telvemex.desktop.injector.components.DaggerHomeComponent
import org.telvemex.desktop.injector.modules.HomeModule
import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.model.Firmware
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mqtt.model.ProgressBean
import org.telvemex.desktop.mvp.base.BaseFragment
import org.telvemex.desktop.mvp.home.dialog.FirmwareUpgradeDialog
import org.telvemex.desktop.mvp.home.presenter.MainPresenter
import org.telvemex.library.comm.activity.WebViewActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.mvp.base.dialog.ConfirmDialog
import org.telvemex.library.mvp.base.dialog.ProgressDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.setOnSafeClickListener

class SettingsFragment : BaseFragment<MainPresenter>(), DesktopHomeContact.View {
    /**
     * Holds the value last passed to setLatestFirmware; null means the firmware row is not
     * clickable.
     */
    private var firmware: Firmware? = null

    /**
     * Assigned in initViews from Application.instance.device; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var device: YimuDevice
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop_settings
    }

    /**
     * Builds the Dagger component from deskComponent and a HomeModule bound to this view, then
     * injects this fragment.
     */
    override fun initInjector() {
        DaggerHomeComponent.builder()
            .desktopAppComponent(deskComponent)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        initToolBar(R.string.setting)
        // Registered before the firmware flow starts so the @Subscribe onEvent handler can receive
        // upgrade events.
        registerRxbus()
        device = Application.instance.device
        // Its result is expected through setLatestFirmware, which controls whether the firmware
        // row responds to clicks.
        mPresenter?.requestLatestFirmware()
        llFirmware.setOnSafeClickListener {
            // The dialog's callback opens a progress dialog (timeout value 300) and keeps it in
            // firmwareUpgradeDialog so onEvent can dismiss it later.
            val dialog = FirmwareUpgradeDialog.newInstance(device) {
                firmwareUpgradeDialog =
                    ProgressDialog.getInstance(getString(R.string.prompt), getString(R.string.loading), 300)
                // A timeout only shows a toast; the listener does not clear firmwareUpgradeDialog.
                firmwareUpgradeDialog?.timeOutListener = object : ProgressDialog.TimeOutListener{
                    override fun onTimeOut() {
                        ToastUtil.showToast(R.string.request_timeout)
                    }

                }
                firmwareUpgradeDialog?.show(childFragmentManager, "FIRMWARE")
            }
            dialog.show(childFragmentManager, "DIALOG_FIRMWARE")
        }
        tvMac.text = device.uuid
        llRemove.setOnSafeClickListener {
            deleteDevice()
        }
        llHelp.setOnSafeClickListener {
            ActivityUtils.startActivity(
                    this,
                    WebViewActivity::class.java,
                    Bundle().put("http_uri", AppConstants.DESKTOP_HELP())
            )
        }

    }

    /**
     * Null until the first upgrade starts, then replaced by each new upgrade's progress dialog.
     */
    var firmwareUpgradeDialog: ProgressDialog? = null

    @Subscribe
    fun onEvent(event: MqConstants.DesktopMqEvent) {
        // 15: firmware upgrade progress, 400: request timed out
        if (event.type == 15) {
            // Only non-accepted events carry progress: params[0] is cast to ProgressBean. For
            // example, progress 100 dismisses the dialog with a success toast, while 99 does
            // nothing. A null params throws.
            if (!event.accepted) {
                val progressBean = event.params!![0] as ProgressBean<String>
                if (progressBean.progress >= 100) {
                    firmwareUpgradeDialog?.dismiss()
                    ToastUtil.showToast(R.string.desktop_firmware_success_tip)
                }
            }

        } else if (event.type == 400) {
            // Acts only while the dialog is showing, so a 400 arriving after success or with no
            // upgrade running shows no failure toast.
            if (firmwareUpgradeDialog != null && firmwareUpgradeDialog!!.isShowing()) {
                firmwareUpgradeDialog?.dismiss()
                ToastUtil.showToast(R.string.desktop_firmware_fail_tip)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setDeviceDetail(detail: DesktopDetail) {
        tvVersion.text = detail.softVersion
    }

    private fun deleteDevice() {
        val content = getString(R.string.desktop_delete_tip2, device.name.toString())
        val deviceRemoveDialog = ConfirmDialog.newInstance(
                content,
                "",
                object : BaseDialog.OnDialogClickListener {
                    override fun onPositiveClickListener() {
                        // Deletion runs through the presenter, and its outcome is expected in
                        // setDeleteResult; mPresenter!! throws if injection left it null.
                        mPresenter!!.deleteDevice()
                    }

                    override fun onNegativeClickListener() {}
                },
                null,
                "",
                "",
                Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,
                if (CommonUtil.isChinaLanguage()) R.drawable.desktop_machine else R.drawable.desktop_machine_en
        )
        deviceRemoveDialog.show(childFragmentManager, "DIALOG_DELETE")
    }

    /**
     * Returns the child manager so dialogs shown through the contract attach to this fragment.
     */
    override fun getSupportFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun setDeleteResult(success: Boolean) {
        if (success) {
            // Success navigates to the "/user/home" route; a failure changes nothing on screen.
            ActivityUtils.startActivity("/user/home")
        }
    }

    override fun setLatestFirmware(firmware: Firmware?) {
        this.firmware = firmware
        // Without firmware, the version indicator is hidden but keeps its layout space, and the
        // row is made non-clickable.
        if (firmware == null) {
            ivVersion.visibility = View.INVISIBLE
            llFirmware.isClickable = false
        } else {
            ivVersion.visibility = View.VISIBLE
            llFirmware.isClickable = true
        }
    }
}
