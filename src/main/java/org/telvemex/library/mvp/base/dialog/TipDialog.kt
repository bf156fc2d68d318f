/*
 * Shows a message dialog with a title, an optional subtitle, body text and a single OK button. The
 * texts are read from the arguments, and the body line spacing comes from a field. initViews shows
 * the subtitle only when it is non-empty and relabels the button only for a non-empty label. The
 * OK click calls okKeyListener with 0 as which and then dismisses. The shorter newInstance
 * overloads pass empty strings for the subtitle and button so those defaults apply, and the
 * overloads that take a lambda wrap it as the dismiss listener.
 */
package org.telvemex.library.mvp.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import org.telvemex.library.R
import org.telvemex.library.comm.utils.put
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 提示对话框
 *
 * The texts are kept in the arguments, so the system can rebuild the dialog; the listeners are
 * kept in fields and a rebuilt dialog has none.
 */
class TipDialog() : BaseDialog() {
    constructor(title: String, subTitle: String, content: String, button: String, dismissListener: DialogInterface.OnDismissListener?, okKeyListener: DialogInterface.OnClickListener? = null) : this() {
        arguments = Bundle().put("title", title).put("subTitle", subTitle).put("content", content).put("button", button)
        this.dismissListener = dismissListener
        this.okKeyListener = okKeyListener
    }

    var okKeyListener: DialogInterface.OnClickListener? = null
    /**
     * Each getter throws if the arguments are absent; the secondary constructor always stores all
     * four keys, using empty strings where nothing was given.
     */
    private val title get() = arguments!!.getString("title")!!
    private val subTitle get() = arguments!!.getString("subTitle")!!
    private val content get() = arguments!!.getString("content")!!
    private val button get() = arguments!!.getString("button")!!
    private var spaceingMultiplier: Float = 1f

    override fun attachLayoutRes(): Int = R.layout.fragment_dialog_tip

    override fun initViews() {
        dialog?.setCanceledOnTouchOutside(true)

        requireView().findViewById<TextView>(R.id.tvTitle).text = title
        requireView().findViewById<TextView>(R.id.tvHint).text =  content
        requireView().findViewById<TextView>(R.id.tvHint).setLineSpacing(0f, spaceingMultiplier)

        if (subTitle.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tvSubtitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvSubtitle).text =  subTitle
        }

        if (button.isNotEmpty()) btnOk!!.text = button

        btnOk!!.setOnSafeClickListener {
            // The listener runs before dismiss, so it sees the dialog still showing.
            okKeyListener?.onClick(dialog, 0)
            dismiss()
        }
    }

    override fun updateViews() {
    }

    /**
     * 设置内容文本行间距
     */
    fun setHintLineSpacingMultiplier(multiplier: Float): TipDialog {
        // Before the view exists the value is kept, and initViews applies it.
        spaceingMultiplier = multiplier
        // Once the view exists the change takes effect at once; returning this lets the call be
        // chained after newInstance.
        view?.findViewById<TextView>(R.id.tvHint)?.setLineSpacing(0f, multiplier)
        return this
    }

    companion object {
        fun newInstance(title: String,  content: String, dismissListener: DialogInterface.OnDismissListener? = null) : TipDialog {
            return TipDialog(title,"",content,"",dismissListener)
        }

        fun newInstance(title: String,  content: String, block: (DialogInterface) -> Unit) : TipDialog {
            // The lambda becomes the dismiss listener, not an OK-click handler.
            return TipDialog(title,"",content,"",DialogInterface.OnDismissListener { dialog -> block.invoke(dialog) })
        }

        fun newInstance(title: String, subTitle: String, content: String,button:String,block: (DialogInterface) -> Unit): TipDialog {
            return TipDialog(title,subTitle,content,button,DialogInterface.OnDismissListener { dialog -> block.invoke(dialog) })
        }

        fun newInstance(title: String, subTitle: String, content: String,button:String,dismissListener: DialogInterface.OnDismissListener? = null,okKeyListener: DialogInterface.OnClickListener? = null): TipDialog {
            return TipDialog(title,subTitle, content, button, dismissListener, okKeyListener)
        }
    }
}
