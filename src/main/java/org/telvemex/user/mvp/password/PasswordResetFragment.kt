/*
 * Resets a forgotten password using a phone number or mail address plus a verification code.
 * Tapping the code view validates the input, disables the view, asks the presenter to send a code
 * and starts a 60-tick countdown on the label. The submit button validates all fields, encodes the
 * password and sends the reset. The Disposable field ties the countdown to clearCodeStatus, which
 * onStop, the send-failure callback and the countdown's own end all call to dispose the countdown
 * and restore the code view.
 */
package org.telvemex.user.mvp.password

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.InputManagerUtils
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.user.R
import org.telvemex.user.contact.PasswordContact
import org.telvemex.user.injector.components.DaggerPasswordComponent
import org.telvemex.user.injector.modules.PasswordModule

class PasswordResetFragment : BaseFragment<PasswordPresenter>(), PasswordContact.View, OnSafeClickListener {
    /**
     * Holds the current countdown subscription. It is null before the first code request and is
     * replaced on each new request.
     */
    private var subscribe: Disposable? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun initInjector() {
        DaggerPasswordComponent.builder().applicationComponent(appComponent)
                .passwordModule(PasswordModule(this)).build().inject(this)
    }

    override fun initViews() {
        initToolBar(getString(R.string.forget_pwd))
        // Both views report taps through onSafeClick.
        requireView().findViewById<Button>(R.id.btn_sign_up).setOnSafeClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_code).setOnSafeClickListener(this)
    }

    override fun onSafeClick(v: View) {
        when (v.id) {
            R.id.btn_sign_up -> {
                // Unlike the change screen, these fields are not trimmed, so surrounding spaces
                // count toward emptiness and length.
                val phone: String = requireView().findViewById<EditText>(R.id.et_phone).text.toString()
                if (TextUtils.isEmpty(phone)) {
                    InputManagerUtils.showKeyboard(this, requireView().findViewById<EditText>(R.id.et_phone))
                    ToastUtil.showToast(R.string.phone_cant_be_null)
                    return
                }
                val password: String = requireView().findViewById<EditText>(R.id.et_password).text.toString()
                if (TextUtils.isEmpty(password)) {
                    InputManagerUtils.showKeyboard(this, requireView().findViewById<EditText>(R.id.et_password))
                    ToastUtil.showToast(R.string.password_cant_be_null)
                    return
                }
                // The bounds are inclusive (6 to 12 characters); this failure shows a toast but
                // does not reopen the keyboard.
                if (password.length < 6 || password.length > 12) {
                    ToastUtil.showToast(getString(R.string.password_length_limit, 6, 12))
                    return
                }
                val code: String = requireView().findViewById<EditText>(R.id.et_code).text.toString()
                if (TextUtils.isEmpty(code)) {
                    InputManagerUtils.showKeyboard(this, requireView().findViewById<EditText>(R.id.et_code))
                    ToastUtil.showToast(R.string.code_cant_be_null)
                    return
                }
                InputManagerUtils.closeKeyboard(this)
                val encodePassword = EncryptUtil.getServerEncryptPassword(password)
                // The password is encoded here, so the presenter and loader receive only the
                // encoded form.
                mPresenter!!.requestReset(phone, encodePassword, code)
            }
            R.id.tv_code -> {
                val phone: String = requireView().findViewById<EditText>(R.id.et_phone).text.toString()
                if (TextUtils.isEmpty(phone)) {
                    InputManagerUtils.showKeyboard(this, requireView().findViewById<EditText>(R.id.et_phone))
                    ToastUtil.showToast(R.string.phone_cant_be_null)
                    return
                }
                // Either a mobile number or a mail address is accepted, as judged by CommonUtil.
                if (!CommonUtil.isMobile(phone) && !CommonUtil.isMail(phone)) {
                    InputManagerUtils.showKeyboard(this, requireView().findViewById<EditText>(R.id.et_phone))
                    ToastUtil.showToast(R.string.phone_not_correct)
                    return
                }
                // A password is required before a code can be requested, even though only the
                // phone value is sent with the code request.
                val newPassword: String = requireView().findViewById<EditText>(R.id.et_password).text.toString()
                if (TextUtils.isEmpty(newPassword)) {
                    InputManagerUtils.showKeyboard(this, requireView().findViewById<EditText>(R.id.et_password))
                    ToastUtil.showToast(R.string.password_cant_be_null)
                    return
                }
                InputManagerUtils.closeKeyboard(this)
                // The code view is disabled and greyed before the request, so repeated taps cannot
                // start a second request while the countdown runs.
                requireView().findViewById<TextView>(R.id.tv_code).isClickable = false
                requireView().findViewById<TextView>(R.id.tv_code)
                        .setTextColor(resources.getColor(R.color.user_darker2_gray))
                mPresenter!!.requestResetCode(phone)
                // 60-second countdown shown on the code button
                subscribe = RxUtils.interval(1000, 60, this)?.subscribe(Consumer {
                    requireView().findViewById<TextView>(R.id.tv_code).text = getString(R.string.get_verify_code) + "(" + (60 - it) + "s)"
                }, Consumer {
                    clearCodeStatus()
                }, Action {
                    clearCodeStatus()
                })
            }
            else -> {
            }
        }
    }

    /**
     * Leaving the screen ends any countdown, so the code view is clickable again on return.
     */
    override fun onStop() {
        super.onStop()
        clearCodeStatus()
    }

    override fun setVerifyCode() {
        ToastUtil.showToast(R.string.code_send_success)
    }

    /**
     * If sending the code fails, the countdown is cancelled and the code view is re-enabled.
     */
    override fun setVerifyCodeFail() {
        clearCodeStatus()
    }

    override fun setRequestResult() {
        // The countdown is disposed before finishing, so no further tick writes to the label.
        subscribe?.dispose()
        ToastUtil.showToast(R.string.pwd_reset_success)
        finish()
    }

    /**
     * This can be called when no countdown exists, because subscribe is null-checked. It disposes
     * first, then restores the white colour, the plain label and clickability.
     */
    private fun clearCodeStatus() {
        subscribe?.dispose()
        requireView().findViewById<TextView>(R.id.tv_code).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<TextView>(R.id.tv_code).text = getString(R.string.get_verify_code)
        requireView().findViewById<TextView>(R.id.tv_code).isClickable = true
    }
}
