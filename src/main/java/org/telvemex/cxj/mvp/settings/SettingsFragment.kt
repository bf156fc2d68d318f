/*
 * Shows the bound device's uuid and a delete button for it. Confirming the dialog asks the
 * presenter to unbind the device, and the presenter calls setDeleteResult back, which opens the
 * home route on success. The device is read from Application.instance.device when the views are
 * set up.
 */
package org.telvemex.cxj.mvp.settings

import android.view.Gravity
import android.widget.Button
import android.widget.TextView
import org.telvemex.cxj.Application
import org.telvemex.cxj.R
import org.telvemex.cxj.contact.SettingsContact
import org.telvemex.cxj.injector.components.DaggerSettingsComponent
import org.telvemex.cxj.injector.modules.SettingsModule
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.mvp.base.dialog.ConfirmDialog
import org.telvemex.library.widget.setOnSafeClickListener

class SettingsFragment : BaseFragment<SettingsPresenter>(), SettingsContact.View {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_cxj_settings
    }

    override fun initInjector() {
        // Fills mPresenter through the Settings component; this has to run before the delete
        // dialog is confirmed, or the !! below throws.
        DaggerSettingsComponent.builder()
                .appComponent(deskComponent)
                .settingsModule(SettingsModule(this))
                .build()
                .inject(this)
    }

    /**
     * Assigned in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var device:IotDeviceDetail
    override fun initViews() {
        initToolBar(R.string.cxj_menu_about_device)
        registerRxbus()
        device = Application.instance.device
        val tvMac = requireView().findViewById<TextView>(R.id.tvMac)
        tvMac.text = device.uuid
        val btnDelete = requireView().findViewById<Button>(R.id.btnDelete)
        btnDelete.setOnSafeClickListener {
            deleteDevice()
        }
    }

    private fun deleteDevice() {
        // A null device name is put into the message as the text null.
        val msg = getString(R.string.cxj_delete_tip2,"${device.name}")
        CommonUtil.isChinaLanguage()
        val dialog = ConfirmDialog.newInstance(msg, "", object : BaseDialog.OnDialogClickListener {
            override fun onPositiveClickListener() {
                mPresenter!!.deleteDevice()
            }

            override fun onNegativeClickListener() {

            }
        }, null, "", "", Gravity.CENTER,R.drawable.cxj_machine_3d)
        // The tag DIALOG_DELETE identifies this dialog within childFragmentManager.
        dialog.show(childFragmentManager, "DIALOG_DELETE")
    }

    /**
     * A false result does nothing and leaves the user on this screen.
     */
    override fun setDeleteResult(success: Boolean) {
        if (success) {
            ActivityUtils.startActivity("/user/home")
        }
    }

}
