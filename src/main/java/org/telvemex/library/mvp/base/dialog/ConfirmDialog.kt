/*
 * Confirmation dialog built on BaseDialog with the fragment_dialog_confirm layout. newInstance
 * creates it. When BaseDialog calls initViews, the content, the optional label and image, and the
 * button texts are filled from the arguments. Each button gets a handler that dismisses the dialog
 * and then notifies the listener.
 */
package org.telvemex.library.mvp.base.dialog

import android.content.DialogInterface.OnDismissListener
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import org.telvemex.library.R
import org.telvemex.library.mvp.base.dialog.BaseDialog.OnDialogClickListener
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * Instances come from newInstance. The texts, gravity and image are kept in the arguments, so the
 * system can rebuild the dialog; the listeners are kept in fields and a rebuilt dialog has none.
 */
class ConfirmDialog() : BaseDialog() {
    /**
     * Reached only through newInstance; the Bundle keys written here must match the getters below.
     */
    private constructor (content:String,
                         label:String? = null,
                         listener: OnDialogClickListener,
                         dismissListener: OnDismissListener?,
                         positiveText:String,
                         negativeText:String,
                         labelGravity:Int = Gravity.LEFT,
                         @DrawableRes imageId:Int = 0) : this() {
        arguments = Bundle().apply {
            putString("content", content)
            putString("label", label)
            putString("positiveText", positiveText)
            putString("negativeText", negativeText)
            putInt("labelGravity", labelGravity)
            putInt("imageId", imageId)
        }
        this.listener = listener
        this.dismissListener = dismissListener
    }

    var listener: OnDialogClickListener? = null
    /**
     * content, positiveText and negativeText use !!, so a dialog created without these arguments
     * throws as soon as initViews reads them.
     */
    private val content get() = arguments!!.getString("content")!!
    private val label get() = arguments!!.getString("label")
    private val positiveText get() = arguments!!.getString("positiveText")!!
    private val negativeText get() = arguments!!.getString("negativeText")!!
    private val labelGravity get() = arguments!!.getInt("labelGravity")
    private val imageId get() = arguments!!.getInt("imageId")

    companion object {
        // Empty positiveText or negativeText keeps the layout's own button label, and imageId 0
        // means no image.
        fun newInstance(content: String, label:String, listener: OnDialogClickListener,
                        dismissListener:OnDismissListener? = null, positiveText:String="", negativeText:String="",
                        labelGravity:Int = Gravity.LEFT, @DrawableRes imageId:Int = 0) = ConfirmDialog(content, label, listener, dismissListener, positiveText, negativeText, labelGravity, imageId)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_dialog_confirm
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tvContent).text = content
        // A null or empty label hides tvLabel; its gravity is still set below either way.
        if(label.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvLabel).visibility = View.GONE
        }else {
            requireView().findViewById<TextView>(R.id.tvLabel).text = label
        }
        // Without an image id, ivLabel keeps whatever visibility the layout gives it.
        if (imageId != 0) {
            requireView().findViewById<ImageView>(R.id.ivLabel).setImageResource(imageId)
            requireView().findViewById<ImageView>(R.id.ivLabel).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tvLabel).gravity = labelGravity
        // Overrides the setCanceledOnTouchOutside(false) from BaseDialog.onCreateView, because
        // initViews runs later.
        dialog?.setCanceledOnTouchOutside(true)
        if(negativeText.isNotEmpty()) {
            btnCancel!!.text = negativeText
        }
        if(positiveText.isNotEmpty()) {
            btnOk!!.text = positiveText
        }
        // These handlers are installed after BaseDialog's default ones. The dialog is dismissed
        // before the listener is called, and a rebuilt dialog, which has no listener, only
        // dismisses.
        btnCancel!!.setOnSafeClickListener {
            dismiss()
            listener?.onNegativeClickListener()
        }
        btnOk!!.setOnSafeClickListener {
            dismiss()
            listener?.onPositiveClickListener()
        }
    }

    /**
     * Everything is already filled in initViews, so there is nothing left to load.
     */
    override fun updateViews() {}
}
