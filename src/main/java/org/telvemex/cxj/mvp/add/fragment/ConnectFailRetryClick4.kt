/*
 * Dialog click listener that retries by performing a click on the fragment's btnNext, so the retry
 * runs that button's own handler.
 */
package org.telvemex.cxj.mvp.add.fragment

import android.content.DialogInterface
import android.widget.Button
import org.telvemex.cxj.R

internal class ConnectFailRetryClick4(private val tip: ConnectFailTip4): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        tip.fragment.requireView().findViewById<Button>(R.id.btnNext).performClick()
    }
}
