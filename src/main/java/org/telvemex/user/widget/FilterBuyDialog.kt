/*
 * Shows a dialog with two store buttons. Each opens a web page through an ACTION_VIEW intent and
 * logs a statistics event whose type parameter names that store. The confirm button and the empty
 * area only close the dialog. Every click goes through onSafeClick, which ends with dismiss(). The
 * title and content are read from the arguments bundle, and they replace the layout's text only
 * when they are non-empty.
 */
package org.telvemex.user.widget

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import org.telvemex.library.aggs.StatServiceSingleton
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.user.R

/**
 * Built only through newInstance; a null or empty title or content keeps the layout's own text.
 * Both are kept in the arguments, so the system can rebuild the dialog.
 */
class FilterBuyDialog() : BaseDialog(), OnSafeClickListener {
    private constructor(title: String?, content: String?) : this() {
        arguments = Bundle().apply {
            putString("title", title)
            putString("content", content)
        }
    }

    /**
     * These are read from the arguments on each access. The !! throws if the dialog was created
     * without arguments, which the private constructor prevents.
     */
    private val title get() = arguments!!.getString("title")
    private val content get() = arguments!!.getString("content")

    override fun attachLayoutRes(): Int = R.layout.dialog_filter_buy

    override fun initViews() {
        if (!title.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_title)!!.text = title
        }

        if (!content.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_content)!!.text = content
        }

        // The confirm button is relabeled with the cancel string. In onSafeClick it only
        // dismisses.
        btnOk!!.text = getText(R.string.cancel)
        btnOk!!.setOnSafeClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btnTmall)!!.setOnSafeClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btnJd)!!.setOnSafeClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.viewEmpty)!!.setOnSafeClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A touch outside the window also closes the dialog, without opening a store or logging an
        // event.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onSafeClick(v: View) {
        // Each click looks the views up again and compares them with the clicked view. A view that
        // matches no branch still reaches dismiss below.
        if (v == btnOk || v == requireView().findViewById<LinearLayout>(R.id.viewEmpty)) {
            // do nothing. Only dismiss;
        } else if (v == requireView().findViewById<ImageButton>(R.id.btnTmall)) {
            startBuyActivity("https://tmall-store.example/shop/view_shop.htm?user_number_id=1000000000")
            val paramsMap = HashMap<String, String>()
            paramsMap["type"] = "天猫"
            // context?.run skips the event when the dialog is detached, but the intent has already
            // been started by then.
            context?.run { StatServiceSingleton.getInstance().onEvent(this, "12", "电商平台", paramsMap) }
        } else if (v == requireView().findViewById<ImageButton>(R.id.btnJd)) {
            startBuyActivity("https://jd-store.example/?shopId=1000000000")
            val paramsMap = HashMap<String, String>()
            paramsMap["type"] = "京东"
            context?.run { StatServiceSingleton.getInstance().onEvent(this, "12", "电商平台", paramsMap) }
        }

        // This runs after every branch, so each click closes the dialog.
        dismiss()
    }

    private fun startBuyActivity(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // This throws ActivityNotFoundException if no app can open the URL, and then dismiss is
        // not reached.
        startActivity(intent)
    }

    companion object {
        fun newInstance(title: String? = null, content: String? = null): FilterBuyDialog {
            return FilterBuyDialog(title, content)
        }
    }
}
