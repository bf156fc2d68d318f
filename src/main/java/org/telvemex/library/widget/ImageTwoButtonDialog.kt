/*
 * Builds a two-button confirmation dialog with an optional image, message, hint and button labels,
 * and it is created only through newInstance. The private constructor writes these values into the
 * arguments bundle, and the getters read them back from there, so the arguments must be set before
 * initViews runs. initViews fills the layout and keeps the layout's own text wherever a value is
 * null or empty. It also routes both buttons through the rapid-click guard.
 */
package org.telvemex.library.widget

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import org.telvemex.library.R
import org.telvemex.library.mvp.base.dialog.BaseDialog

/**
 * The texts and the image are kept in the arguments, so the system can rebuild the dialog; the
 * listener is kept in a field and a rebuilt dialog has none.
 */
class ImageTwoButtonDialog() : BaseDialog() {
    private constructor(
        confirmListener: View.OnClickListener?,
        content: String?,
        hint: String?,
        @DrawableRes ivRes: Int,
        okString:String?,
        cancelString:String?
    ) : this() {
        this.confirmListener = confirmListener
        arguments = Bundle().apply {
            putString("content", content)
            putString("hint", hint)
            putInt("ivRes", ivRes)
            putString("okString", okString)
            putString("cancelString", cancelString)
        }
    }

    private var confirmListener: View.OnClickListener? = null
    /**
     * These values are read from the bundle again on each access, and the !! throws if the dialog
     * has no arguments.
     */
    private val content get() = arguments!!.getString("content")
    private val hint get() = arguments!!.getString("hint")
    private val ivRes get() = arguments!!.getInt("ivRes")
    private val okString get() = arguments!!.getString("okString")
    private val cancelString get() = arguments!!.getString("cancelString")

    override fun attachLayoutRes(): Int = R.layout.image_dialog_two_button

    override fun initViews() {
        if (!okString.isNullOrEmpty()) {
            btnOk!!.text = okString
        }
        if (!cancelString.isNullOrEmpty()) {
            btnCancel!!.text = cancelString
        }
        if (!content.isNullOrEmpty()) {
            getView()!!.findViewById<TextView>(R.id.tvContent).text = content
        }
        // A missing or empty hint hides the hint view so that it takes no space.
        if (!hint.isNullOrEmpty()) {
            getView()!!.findViewById<TextView>(R.id.tvHint).text = hint
        } else {
            getView()!!.findViewById<TextView>(R.id.tvHint).visibility = View.GONE
        }
        // The default of 0 from newInstance means no image, so the image view keeps whatever the
        // layout sets.
        if (ivRes > 0) {
            getView()!!.findViewById<ImageView>(R.id.ivImage).setImageResource(ivRes)
        }
        btnCancel!!.setOnSafeClickListener {
            dismiss()
        }
        // The dialog is dismissed first, and the listener runs only while the fragment still has
        // an activity. A click within 600 ms of the previous one is ignored.
        btnOk!!.setOnSafeClickListener {
            dismiss()
            if (activity != null) {
                confirmListener?.onClick(btnOk!!)
            }
        }
    }

    override fun updateViews() {
    }

    companion object {
        fun newInstance(
            confirmListener: View.OnClickListener,
            content: String? = null,
            hint: String? = null,
            @DrawableRes ivRes: Int = 0,
            okString:String? = null,
            cancelString:String? = null
        ): ImageTwoButtonDialog = ImageTwoButtonDialog(
            confirmListener, content, hint, ivRes,okString,cancelString
        )
    }

}
