/*
 * A dialog that builds a purchase link from two choices: one of four platform buttons and one of
 * three filter options. Each platform button's tag holds its index, and the shared
 * onPlatformListener stores that index in selectPlatformPosition and swaps the icons. The confirm
 * button checks that a platform is chosen. It then joins that platform's URL with the filter
 * group's selectPosition and fires a view intent. initViews must run before any click, since
 * platformArray and groupListener are filled there.
 */
package org.telvemex.desktop.mvp.home.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageButton
import org.telvemex.desktop.R
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.widget.CheckedTextViewGroupListener
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class FilterBuyDialog : BaseDialog(), OnSafeClickListener {

    private lateinit var groupListener: CheckedTextViewGroupListener
    /**
     * -1 means no platform is chosen yet, and onSafeClick refuses to continue until a button click
     * sets it to 0..3.
     */
    private var selectPlatformPosition = -1
    private lateinit var platformArray: Array<ImageButton>
    /**
     * Indexed by selectPlatformPosition, so this order must match platformArray: button index i
     * opens URL i.
     */
    private val platformUrlArray =
        arrayOf(
            "https://shop.example/desktop/tmall",
            "https://shop.example/desktop/suning",
            "https://shop.example/desktop/jd",
            "https://shop.example/desktop/youpin"
        )

    // Normal and selected icon for each platform, in platformArray order
    private val platformImageArray = arrayOf(
        R.drawable.icon_tmall,
        R.drawable.icon_tmall_selected,
        R.drawable.icon_suning,
        R.drawable.icon_suning_selected,
        R.drawable.icon_jd,
        R.drawable.icon_jd_selected,
        R.drawable.icon_youpin,
        R.drawable.icon_youping_selected
    )

    override fun attachLayoutRes() = R.layout.dialog_desktop_buy

    override fun initViews() {
        val tvFilter1 = requireView().findViewById<CheckedTextView>(R.id.tvFilter1)
        val tvFilter2 = requireView().findViewById<CheckedTextView>(R.id.tvFilter2)
        val tvFilter3 = requireView().findViewById<CheckedTextView>(R.id.tvFilter3)
        val checkedTextViewArray = arrayOf(
            tvFilter1,
            tvFilter2,
            tvFilter3
        )
        // Keeps the three filter views as one group; its selectPosition becomes the last path
        // segment of the purchase URL.
        groupListener =
            CheckedTextViewGroupListener(
                *checkedTextViewArray
            )
        val btnTaobao = requireView().findViewById<ImageButton>(R.id.btnTaobao)
        val btnSuning = requireView().findViewById<ImageButton>(R.id.btnSuning)
        val btnJd = requireView().findViewById<ImageButton>(R.id.btnJd)
        val btnYoupin = requireView().findViewById<ImageButton>(R.id.btnYoupin)

        // This order fixes each button's index, which is used for both the URL lookup and the icon
        // lookup.
        platformArray = arrayOf(
            btnTaobao,
            btnSuning,
            btnJd,
            btnYoupin
        )

        var index = 0
        for (btn in platformArray) {
            // The tag lets the single shared listener tell which button was clicked.
            btn.tag = index
            btn.setOnSafeClickListener(onPlatformListener)
            index++
        }

        btnOk!!.text = getString(R.string.buy_now)
        btnOk!!.setOnSafeClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog object exists by this callback, so touching outside it can be set to close
        // it.
        dialog?.setCanceledOnTouchOutside(true)
    }


    override fun onSafeClick(v: View) {
        if (selectPlatformPosition < 0) {
            ToastUtil.showToast(R.string.filter_buy_platform_choose)
        } else {
            startBuyActivity("${platformUrlArray[selectPlatformPosition]}/${groupListener.selectPosition}")
            dismiss()
        }
    }

    /**
     * Button i uses icon 2i for normal and 2i+1 for selected, so choosing button 1 sets it to
     * platformImageArray[3] and resets the others. Clicking the chosen button again keeps it
     * selected.
     */
    private val onPlatformListener = object: OnSafeClickListener {
        override fun onSafeClick(v: View) {
            selectPlatformPosition = v.tag as Int
            for (i in platformArray.indices) {
                platformArray[i].setImageResource(
                    if (i == selectPlatformPosition) {
                        platformImageArray[2 * i + 1]
                    } else {
                        platformImageArray[2 * i]
                    }
                )
            }
        }
    }

    private fun startBuyActivity(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

}
