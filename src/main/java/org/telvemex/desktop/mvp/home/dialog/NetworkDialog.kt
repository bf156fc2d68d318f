/*
 * Shows the network-error dialog layout, relabels its OK button with the connect-device string,
 * and attaches a click listener.
 */
package org.telvemex.desktop.mvp.home.dialog

import org.telvemex.desktop.R
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener

class NetworkDialog : BaseDialog() {

    override fun attachLayoutRes() = R.layout.dialog_desktop_network_error

    override fun initViews() {
        btnOk!!.text = getString(R.string.desktop_connect_device)
        btnOk!!.setOnSafeClickListener {

        }
    }

}
