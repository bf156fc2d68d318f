/*
 * Function object, called with a possibly null TextView that it ignores, that shows a
 * connection-failure TipDialog under tag DIALOG_ERROR in the fragment's child fragment manager.
 * Its listener, ConnectFailRetryClick1, receives this object to reach the fragment.
 */
package org.telvemex.cxj.mvp.add.fragment

import android.widget.TextView
import org.telvemex.cxj.R
import org.telvemex.library.mvp.base.dialog.TipDialog

internal class ConnectFailTip1(val fragment: DeviceAddConnectWifiFragment) : (TextView?) -> Unit {

    override fun invoke(v: TextView?) {
        TipDialog.newInstance(fragment.getString(R.string.cxj_bind_error_connect),
                fragment.getString(R.string.cxj_bind_error_connect_sure),
                fragment.getString(R.string.cxj_bind_error_connect_desc),
                fragment.getString(R.string.try_again), null, ConnectFailRetryClick1(this)
        ).setHintLineSpacingMultiplier(2f).show(fragment.childFragmentManager, "DIALOG_ERROR")
    }
}
