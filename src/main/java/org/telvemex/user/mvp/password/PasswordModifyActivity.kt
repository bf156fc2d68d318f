/*
 * Lets a signed-in user change their password from a toolbar save action. The save handler reads
 * the old, new and repeated fields and checks them in a fixed order. Both passwords go through the
 * server encoding before the presenter's requestModify is called. The encoded new password is kept
 * in a field so that the success callback, setRequestResult, can store it in preferences and close
 * the screen. The verify-code callbacks from the shared view contract have no work to do here.
 */
package org.telvemex.user.mvp.password

import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.BrandUtils
import org.telvemex.library.comm.utils.InputManagerUtils
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.user.R
import org.telvemex.user.contact.PasswordContact
import org.telvemex.user.injector.components.DaggerPasswordComponent
import org.telvemex.user.injector.modules.PasswordModule

class PasswordModifyActivity : BaseActivity<PasswordPresenter>(), PasswordContact.View {
    /**
     * Holds the server-encoded new password between the request and its success callback;
     * setRequestResult unwraps it with !!, which holds because it is assigned just before
     * requestModify.
     */
    private var newPassword: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_password_modify
    }

    override fun initInjector() {
        DaggerPasswordComponent.builder().applicationComponent(appComponent)
                .passwordModule(PasswordModule(this)).build().inject(this)
    }

    override fun initViews() {
        initToolBar(R.string.pwd_modify)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_password_modify, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each check runs on trimmed text, and the first failure focuses its field, shows a toast
        // and returns true without sending anything.
        if (item.itemId == R.id.action_save) {
            BrandUtils.compatHuawei(this)
            val old = findViewById<EditText>(R.id.et_old).text.toString().trim()
            val new = findViewById<EditText>(R.id.et_new).text.toString().trim()
            val repeatPassword = findViewById<EditText>(R.id.et_repeat_new).text.toString().trim()
            if (TextUtils.isEmpty(old)) {
                InputManagerUtils.showKeyboard(this, findViewById<EditText>(R.id.et_old))
                ToastUtil.showToast(R.string.old_password_cannot_null)
                return true
            }
            if (TextUtils.isEmpty(new)) {
                InputManagerUtils.showKeyboard(this, findViewById<EditText>(R.id.et_new))
                ToastUtil.showToast(R.string.new_password_cannot_null)
                return true
            }
            // This runs before the length check, so two short but different entries report the
            // repeat error, not the length error.
            if (new != repeatPassword) {
                InputManagerUtils.showKeyboard(this, findViewById<EditText>(R.id.et_repeat_new))
                ToastUtil.showToast(R.string.new_password_repeat_error)
                return true
            }
            // Both bounds are inclusive: "abc123" (6 characters) passes, while "abc12" (5) fails
            // and reopens the keyboard on the new-password field.
            if (new.length < 6 || new.length > 12) {
                InputManagerUtils.showKeyboard(this, findViewById<EditText>(R.id.et_new))
                ToastUtil.showToast(getString(R.string.password_length_limit, 6, 12))
                return true
            }
            InputManagerUtils.closeKeyboard(this)
            val oldPassword = EncryptUtil.getServerEncryptPassword(old)
            newPassword = EncryptUtil.getServerEncryptPassword(new)
            // The presenter receives only the encoded forms of both passwords.
            mPresenter?.requestModify(oldPassword, newPassword!!)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This screen requests no verification code, so the code callbacks are empty.
     */
    override fun setVerifyCode() {
    }

    override fun setVerifyCodeFail() {
    }

    override fun setRequestResult() {
        // newPassword is already server-encoded, so the stored value is EncryptUtil.encrypt
        // applied to that encoded form, not to the typed text.
        PreferencesUtils.putString(key = "password", value = EncryptUtil.encrypt(newPassword!!))
        ToastUtil.showToast(R.string.pwd_modify_success)
        finish()
    }
}
