/*
 * Shows a buy-choice dialog whose views all send clicks to the single onSafeClick. That method
 * compares the clicked view with views looked up again from the root view. A dismiss target closes
 * the dialog, and a buy button hands a fixed URL from platformUrlArray to the system as a VIEW
 * intent.
 */
package org.telvemex.cxj.mvp.home.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import org.telvemex.cxj.R
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class FilterBuyDialog : BaseDialog(), OnSafeClickListener {

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_cxj_buy
    }

    override fun initViews() {
        // btnCancel comes from BaseDialog, and the !! makes this throw if the layout does not
        // supply it.
        btnCancel!!.setOnSafeClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btnTmall).setOnSafeClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btnJd).setOnSafeClickListener(this)
        requireView().findViewById<View>(R.id.viewEmpty).setOnSafeClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * Matches by view identity, so each branch looks its view up again, and a click on any other
     * view does nothing.
     */
    override fun onSafeClick(v: View) {
        when {
            v == btnCancel ||
                    v == requireView().findViewById<View>(R.id.viewEmpty) -> {
                dismiss()
            }

            v == requireView().findViewById<ImageButton>(R.id.btnTmall) -> {
                startBuyActivity(platformUrlArray[0])
            }

            v == requireView().findViewById<ImageButton>(R.id.btnJd) -> {
                // btnJd opens the third entry (index 2), not the second.
                startBuyActivity(platformUrlArray[2])
            }
        }
    }

    private fun startBuyActivity(url: String) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(url)
        // With no app able to handle the URL, startActivity throws ActivityNotFoundException.
        startActivity(intent)
    }

    /**
     * Shown code reads only index 0 (btnTmall) and index 2 (btnJd).
     */
    private val platformUrlArray = arrayOf(
        "https://store-a.example/shop/view_shop.htm",
        "https://store-b.example/shop/desktop/suning",
        "https://store-c.example/shop",
        "https://store-b.example/shop/desktop/youpin"
    )
}
