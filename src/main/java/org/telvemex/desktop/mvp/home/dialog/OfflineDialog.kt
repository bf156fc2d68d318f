/*
 * Shows the offline dialog layout through the shared dialog base and attaches a click listener to
 * its OK button.
 */
package org.telvemex.desktop.mvp.home.dialog

import org.telvemex.desktop.R
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener

class OfflineDialog : BaseDialog() {

    override fun attachLayoutRes() = R.layout.dialog_desktop_offline

    override fun initViews() {
        btnOk!!.setOnSafeClickListener {

        }
    }

}
