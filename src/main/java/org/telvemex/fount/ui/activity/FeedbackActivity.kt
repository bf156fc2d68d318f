/*
 * Collects feedback text and a phone number, checks both, and submits them through FountLoader,
 * closing the screen once the request succeeds. Each failed check shows a toast, focuses the field
 * at fault and opens the soft keyboard on it. It then returns before any network call.
 */
package org.telvemex.fount.ui.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import org.telvemex.fount.R
import org.telvemex.fount.net.FountLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.mvp.base.presenter.SimplePresenter

/**
 * 描述：反馈界面
 *
 */
class FeedbackActivity : BaseActivity<SimplePresenter>(), View.OnClickListener {

    private lateinit var et_content: EditText
    private lateinit var et_phone: EditText

    override fun attachLayoutRes(): Int {
        return R.layout.activity_feedback
    }

    override fun initViews() {
        initToolBar(R.string.feedback)

        et_content = findViewById(R.id.et_content)
        et_phone = findViewById(R.id.et_phone)

        findViewById<View>(R.id.btn_ok).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The trim drops leading and trailing characters up to and including space, so control
        // characters go too. The trimmed content must then have at least 5 characters; empty text
        // also fails this check.
        val content = et_content.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(content) || content.length < 5) {
            showToast(R.string.advise_content_can_not_null_length)
            et_content.requestFocus()
            val imm = et_content.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et_content, 0)
            return
        }
        // The phone is trimmed the same way and must be non-empty.
        val phone = et_phone.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.advise_phone_can_not_null_length)
            et_phone.requestFocus()
            val imm = et_phone.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et_phone, 0)
            return
        }
        // A non-empty phone must also pass CommonUtil.isMobile.
        if (!CommonUtil.isMobile(phone)) {
            showToast(R.string.phone_error)
            et_phone.requestFocus()
            val imm = et_phone.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et_phone, 0)
            return
        }

        // finish is called only from onSuccess, after the thank-you toast.
        FountLoader.instance.postFeedback(content, phone).subscribe(object : LoaderSubscriber<EmptyModel>(this, getString(R.string.submit_feedback_ing)) {
            override fun onSuccess(t: EmptyModel) {
                ToastUtil.showToast(R.string.thank_for_your_feedback)
                finish()
            }
        })
    }
}
