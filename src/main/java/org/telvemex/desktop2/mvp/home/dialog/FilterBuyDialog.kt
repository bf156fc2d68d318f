/*
 * Purchase dialog that sends the user to an online store. The Tmall and JD buttons each open a
 * store URL with an ACTION_VIEW intent, and the cancel button or the empty area dismisses the
 * dialog. Every click goes through the safe-click listener. onSafeClick then compares the clicked
 * view with the views looked up by id.
 */
package org.telvemex.desktop2.mvp.home.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import org.telvemex.desktop2.R
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class FilterBuyDialog : BaseDialog(), OnSafeClickListener {

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop2_buy
    }

    /**
     * Store links are picked by position: onSafeClick uses index 0 for the Tmall button and index
     * 2 for the JD button.
     */
    private val platformUrlArray = arrayOf("https://store.example/shop/tmall",
        "https://store.example/shop/suning",
        "https://store.example/shop/jd",
        "https://store.example/shop/youpin")
    override fun initViews() {
        btnCancel!!.setOnSafeClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btnTmall).setOnSafeClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btnJd).setOnSafeClickListener(this)
        requireView().findViewById<View>(R.id.viewEmpty).setOnSafeClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A tap outside the dialog window also closes it, besides the cancel button and the empty
        // view.
        dialog?.setCanceledOnTouchOutside(true)

    }

    override fun onSafeClick(v: View) {
        when {
            v == btnCancel || v == requireView().findViewById<View>(R.id.viewEmpty) -> dismiss()
            v == requireView().findViewById<ImageButton>(R.id.btnTmall) -> startBuyActivity(platformUrlArray[0])
            v == requireView().findViewById<ImageButton>(R.id.btnJd) -> startBuyActivity(platformUrlArray[2])
        }
    }

    private fun startBuyActivity(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }


}
