/*
 * Shows a dialog with a title and one text field, with the title and hint stored as fragment
 * arguments by the secondary constructor. initViews fills both views and wires four actions: the
 * clear icon empties the field, OK passes the dialog, the field and its current text to the
 * listener, cancel dismisses, and showing the dialog requests the keyboard. newInstance only
 * forwards to that constructor, with no dismiss listener by default.
 */
package org.telvemex.library.mvp.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import org.telvemex.library.R
import org.telvemex.library.comm.utils.put
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 输入对话框
 *
 * The title and hint are kept in the arguments, so the system can rebuild the dialog; the
 * listeners are kept in fields and a rebuilt dialog has none.
 */
class InputDialog() : BaseDialog() {
    constructor(title: String, hint: String, listener: OnInputDialogClickListener, dismissListener: DialogInterface.OnDismissListener?) : this() {
        arguments = Bundle().put("title", title).put("hint", hint)
        this.listener = listener
        this.dismissListener = dismissListener
    }

    private var listener: OnInputDialogClickListener? = null
    /**
     * Read from the arguments on every access and throws if they or the key are absent, so only
     * instances built through the secondary constructor can show their views.
     */
    private val title get() = arguments!!.getString("title")!!
    private val hint get() = arguments!!.getString("hint")!!

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.etContent)
    lateinit var etContent: EditText


    override fun attachLayoutRes(): Int = R.layout.fragment_dialog_input

    override fun initViews() {

        tvTitle.text = title
        etContent.hint = hint

        requireView().findViewById<ImageView>(R.id.ivClear).setOnSafeClickListener {
            etContent.setText("")
        }

        btnOk!!.setOnSafeClickListener {
            // OK does not dismiss; the listener gets the dialog itself so it can check the text
            // first and close the dialog only when the input is accepted.
            listener?.onPositiveClickListener(this@InputDialog, etContent, etContent.text)
        }

        btnCancel!!.setOnSafeClickListener {
            dismiss()
        }

        // Waits for the show event so the keyboard is requested only once the dialog window is
        // displayed.
        dialog?.setOnShowListener {
            showKeyboard(etContent)
        }
    }

    override fun updateViews() {
      tvTitle.setText(title)
        etContent.setHint(hint)
    }

    companion object {
        fun newInstance(title: String, hint: String,  listener: OnInputDialogClickListener, dismissListener:DialogInterface.OnDismissListener? = null): InputDialog {
            return InputDialog( title,hint,listener, dismissListener)
        }

        interface OnInputDialogClickListener{
            fun onPositiveClickListener(dialog: InputDialog, editText: EditText, text: CharSequence)
        }
    }
}
