/*
 * Shows a one-button dialog with an optional image, content, hint and oops label. newInstance
 * hands everything to the private constructor. The getters read the texts, image and flag back
 * from the arguments when initViews fills the views. The button dismisses the dialog and then
 * calls the confirm listener, and the back key does the same with the cancel listener.
 */
package org.telvemex.library.widget

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.telvemex.library.R
import org.telvemex.library.mvp.base.dialog.BaseDialog

/**
 * 带图片的dialog
 *
 * The texts, the image and the oops flag are kept in the arguments, so the system can rebuild
 * the dialog; the listeners are kept in fields and a rebuilt dialog has none.
 */
class ImageOneButtonDialog() : BaseDialog() {
    private constructor(
        confirmListener: View.OnClickListener?,
        cancelListener: View.OnClickListener?,
        content: String?,
        hint: String?,
        ivRes: Int,
        okString: String?,
        showOops: Boolean,
    ) : this() {
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
        arguments = Bundle().apply {
            putString("content", content)
            putString("hint", hint)
            putInt("ivRes", ivRes)
            putString("okString", okString)
            putBoolean("showOops", showOops)
        }
    }

    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    /**
     * Each getter reads the arguments on every access, so the arguments must be set, as
     * newInstance does, before initViews runs.
     */
    private val content get() = arguments!!.getString("content")
    private val hint get() = arguments!!.getString("hint")
    private val ivRes get() = arguments!!.getInt("ivRes")
    private val okString get() = arguments!!.getString("okString")
    private val showOops get() = arguments!!.getBoolean("showOops")


    override fun attachLayoutRes(): Int {
        return R.layout.image_dialog_one_button
    }

    override fun initViews() {
        // A null or empty okString falls back to the i_known string.
        if (okString.isNullOrEmpty()) {
            btnOk!!.text = getString(R.string.i_known)
        } else {
            btnOk!!.text = okString
        }
        btnOk!!.setOnSafeClickListener {
            dismiss()
            confirmListener?.onClick(btnOk!!)
        }
        // Empty content leaves the layout's own text in place, while an empty hint hides the hint
        // view.
        if (!content.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.tvContent).text = content
        }
        if (!hint.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.tvHint).text = hint
            view!!.findViewById<TextView>(R.id.tvHint).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tvHint).visibility = View.GONE
        }
        // The default of 0 keeps the layout's image; only positive resource ids are applied.
        if (ivRes > 0) {
            view!!.findViewById<ImageView>(R.id.ivImage).setImageResource(ivRes)
        }
        if (showOops) {
            view!!.findViewById<TextView>(R.id.tvOops).visibility = View.VISIBLE
        }
        // The back-key handler is registered only when a cancel listener exists, and it passes
        // btnOk as the clicked view.
        cancelListener?.let {
            setOnBackKeyListener {
                dismiss()
                it.onClick(btnOk!!)
            }
        }
    }

    override fun updateViews() {
    }

    companion object {
        fun newInstance(
            confirmListener: View.OnClickListener,
            cancelListener: View.OnClickListener? = null,
            content: String? = null,
            hint: String? = null,
            ivRes: Int = 0,
            okString: String? = null,
            showOops: Boolean = false,
        ): ImageOneButtonDialog {
            return ImageOneButtonDialog(
                confirmListener,
                cancelListener,
                content,
                hint,
                ivRes,
                okString,
                showOops
            )
        }
    }
}
