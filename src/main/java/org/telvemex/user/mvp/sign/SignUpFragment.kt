/*
 * Collects a phone number or email, a password and a verification code, checks them, and passes
 * them to the injected UserPresenter to request a code or create an account. Clicks on the sign-up
 * button and on the code label both arrive in onSafeClick. The code path disables the label and
 * starts a countdown whose subscription is kept in disposable. The presenter answers through the
 * UserContact.View callbacks, and success, failures and onStop all call clearCodeStatus to stop
 * the countdown and restore the label. Both click paths dereference mPresenter with !!, so
 * injection has to have filled it first.
 */
package org.telvemex.user.mvp.sign

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import io.reactivex.disposables.Disposable
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.BrandUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.InputManagerUtils
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.User
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.user.R
import org.telvemex.user.contact.UserContact
import org.telvemex.user.injector.components.DaggerUserComponent
import org.telvemex.user.injector.modules.UserModule
import org.telvemex.user.mvp.EventBusSign
import org.telvemex.user.mvp.SignType
import org.telvemex.user.mvp.login.UserPresenter

/**
 * Acts as the presenter's view and as its own click listener, so every UserContact.View callback
 * below lands here.
 */
class SignUpFragment : BaseFragment<UserPresenter>(), UserContact.View, OnSafeClickListener {
    override fun setCache(name: String, password: String, type: String) {
    }

    /**
     * Holds the running countdown so clearCodeStatus can end it; it is null until the first code
     * request.
     */
    private var disposable: Disposable? = null

    override fun attachLayoutRes() = R.layout.fragment_signup

    /**
     * Builds the component with this fragment as the view and the app's rxBus in UserModule, then
     * inject(this) fills this fragment's injected fields.
     */
    override fun initInjector() {
        DaggerUserComponent
                .builder()
                .applicationComponent(appComponent)
                .userModule(UserModule(this, appComponent.rxBus))
                .build()
                .inject(this)
    }

    override fun initViews() {
        val signTitle = getString(R.string.sign_up)
        initToolBar(signTitle)

        // Both views go to the single onSafeClick below, which tells them apart by id.
        requireView().findViewById<Button>(R.id.btn_sign_up).setOnSafeClickListener(this@SignUpFragment)
        requireView().findViewById<TextView>(R.id.tv_code).setOnSafeClickListener(this@SignUpFragment)
    }

    /**
     * Each branch checks its fields in a fixed order and returns at the first failure, after
     * focusing that field with showKeyboard and showing a toast.
     */
    override fun onSafeClick(v: View) {
        when (v.id) {
            R.id.btn_sign_up -> {
                // The as cast throws if mContext is not an Activity.
                BrandUtils.compatHuawei(mContext as Activity)

                val phoneStr = requireView().findViewById<EditText>(R.id.et_phone).text.toString()
                if (TextUtils.isEmpty(phoneStr)) {
                    InputManagerUtils.showKeyboard(this@SignUpFragment, requireView().findViewById<EditText>(R.id.et_phone))
                    ToastUtil.showToast(R.string.phone_cant_be_null)
                    return
                }
                val passwordStr = requireView().findViewById<EditText>(R.id.et_password).text.toString()
                if (TextUtils.isEmpty(passwordStr)) {
                    InputManagerUtils.showKeyboard(this@SignUpFragment, requireView().findViewById<EditText>(R.id.et_password))
                    ToastUtil.showToast(R.string.password_cant_be_null)
                    return
                }
                // The bounds are inclusive: 5 characters are rejected, 6 and 12 pass, 13 is
                // rejected, and the same 6 and 12 fill the message format.
                if (passwordStr.length < 6 || passwordStr.length > 12) {
                    InputManagerUtils.showKeyboard(this@SignUpFragment, requireView().findViewById<EditText>(R.id.et_password))
                    val str = getString(R.string.password_length_limit, 6, 12)
                    ToastUtil.showToast(str)
                    return
                }
                val codeStr = requireView().findViewById<EditText>(R.id.et_code).text.toString()
                if (TextUtils.isEmpty(codeStr)) {
                    InputManagerUtils.showKeyboard(this@SignUpFragment, requireView().findViewById<EditText>(R.id.et_code))
                    ToastUtil.showToast(R.string.code_cant_be_null)
                    return
                }
                InputManagerUtils.closeKeyboard(this@SignUpFragment)
                // Only the result of getServerEncryptPassword is sent, and the typed password
                // stays local.
                val encryptPassword = EncryptUtil.getServerEncryptPassword(passwordStr)
                // If CommonUtil.isMail accepts the input the type is MAIL, otherwise MOBILE.
                mPresenter!!.requestNewUser(phoneStr, encryptPassword, codeStr, if (CommonUtil.isMail(phoneStr)) SignType.MAIL else SignType.MOBILE)
            }
            R.id.tv_code -> {
                BrandUtils.compatHuawei(mContext as Activity)

                val phoneStr = requireView().findViewById<EditText>(R.id.et_phone).text.toString()
                if (TextUtils.isEmpty(phoneStr)) {
                    InputManagerUtils.showKeyboard(this@SignUpFragment, requireView().findViewById<EditText>(R.id.et_phone))
                    ToastUtil.showToast(R.string.phone_cant_be_null)
                    return
                }
                // Before a code is sent, the input must pass isMobile or isMail.
                if (!(CommonUtil.isMobile(phoneStr) || CommonUtil.isMail(phoneStr))) {
                    InputManagerUtils.showKeyboard(this@SignUpFragment, requireView().findViewById<EditText>(R.id.et_phone))
                    ToastUtil.showToast(R.string.phone_not_correct)
                    return
                }
                // The password is checked here as well, so it must be filled in before a code can
                // be requested.
                val passwordStr = requireView().findViewById<EditText>(R.id.et_password).text.toString()
                if (TextUtils.isEmpty(passwordStr)) {
                    InputManagerUtils.showKeyboard(this@SignUpFragment, requireView().findViewById<EditText>(R.id.et_password))
                    ToastUtil.showToast(R.string.password_cant_be_null)
                    return
                }
                if (passwordStr.length < 6 || passwordStr.length > 12) {
                    InputManagerUtils.showKeyboard(this@SignUpFragment, requireView().findViewById<EditText>(R.id.et_password))
                    val str = getString(R.string.password_length_limit, 6, 12)
                    ToastUtil.showToast(str)
                    return
                }
                InputManagerUtils.closeKeyboard(this@SignUpFragment)
                // While the label is unclickable, a second tap cannot start a second request or a
                // second countdown.
                requireView().findViewById<TextView>(R.id.tv_code).isClickable = false
                requireView().findViewById<TextView>(R.id.tv_code).setTextColor(resources.getColor(R.color.user_darker2_gray))
                // Each tick is subtracted from 60, so a tick of 15 shows "(45s)". Error and
                // completion both restore the label. If interval returns null, no countdown runs
                // and the label stays disabled until a presenter callback or onStop clears it.
                disposable = RxUtils.interval(1000, 60, this)?.subscribe({ time ->
                    run {
                        run {
                            requireView().findViewById<TextView>(R.id.tv_code).text = "${getString(R.string.get_verify_code)}(${60 - time}s)"
                        }
                    }
                }, { clearCodeStatus() }, { clearCodeStatus() })
                // The request goes out after the countdown has started, so setVerifyCodeFail can
                // stop it.
                mPresenter!!.requestSignCode(phoneStr)
            }
        }
    }

    /**
     * The view still exists at onStop, so clearCodeStatus can reach tv_code, and leaving the
     * screen cancels any countdown.
     */
    override fun onStop() {
        super.onStop()
        clearCodeStatus()
    }

    /**
     * Resets the code label, then posts the created user inside EventBusSign through postEvent.
     */
    override fun setUser(user: User) {
        clearCodeStatus()

        postEvent(EventBusSign(1, user))
    }

    /**
     * A failure only resets the code label, and error is not shown here.
     */
    override fun setUserFail(error: String?) {
        clearCodeStatus()
    }

    override fun setVerifyCodeFail() {
        clearCodeStatus()
    }

    /**
     * Only a toast is shown here, because the countdown is already running.
     */
    override fun setVerifyCode() {
        ToastUtil.showToast(R.string.code_send_success)
    }

    /**
     * Does nothing to the subscription if no countdown was started. It is reached from several
     * callbacks, so it can run after the countdown has already finished.
     */
    private fun clearCodeStatus() {
        disposable?.dispose()
        requireView().findViewById<TextView>(R.id.tv_code).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<TextView>(R.id.tv_code).text = getString(R.string.get_verify_code)
        requireView().findViewById<TextView>(R.id.tv_code).isClickable = true
    }
}
