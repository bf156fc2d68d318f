/*
 * A dialog that offers a firmware upgrade for one device, passed by id. The button labelled
 * "upgrade" asks DesktopLoader.upgradeMcu to start the upgrade. On success it runs the caller's
 * func and closes; on error it only closes. The other button just dismisses.
 */
package org.telvemex.desktop.mvp.home.dialog

import android.os.Bundle
import org.telvemex.desktop.R
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.library.api.subEmptyLoaderScribe
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener

class FirmwareUpgradeDialog : BaseDialog() {

    companion object {
        fun newInstance(
            device: YimuDevice,
            func: () -> Unit
        ): FirmwareUpgradeDialog {
            return FirmwareUpgradeDialog().also {
                // The id is kept in the arguments Bundle, but func is a plain field, so a dialog
                // the system rebuilds falls back to the empty default.
                it.arguments = Bundle().put("id", device.deviceId!!)
                it.func = func
            }
        }
    }

    override fun attachLayoutRes() = R.layout.dialog_desktop_firmware_upgradting

    var func: () -> Unit = {}

    override fun initViews() {
        btnOk!!.text = getString(R.string.i_known)
        // The labels are swapped: btnCancel carries the upgrade action and btnOk only closes the
        // dialog.
        btnCancel!!.text = getString(R.string.upgrade)


        btnCancel!!.setOnSafeClickListener {
            DesktopLoader.instance
                .upgradeMcu(arguments!!.getString("id")!!)
                .subEmptyLoaderScribe(this, { _ ->
                    func()
                    dismiss()
                }, false, true, { _ ->
                    dismiss()
                })

        }
        btnOk!!.setOnSafeClickListener {
            dismiss()
        }
    }

  override fun updateViews() {
  }

}
