/*
 * Sign-in screen: it reads the account and password fields and checks that both are filled. It
 * then encrypts the password and asks the UserPresenter to log in, choosing the mail or mobile
 * sign type from the account text. During setup it asks the presenter for the cached login, which
 * comes back through setCache to fill in the fields. A successful login returns through setUser
 * and is posted again as an EventBusSign event. Because mPresenter is force-unwrapped, injection
 * must have filled it before initViews or any click runs.
 */
package org.telvemex.user.mvp.login

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.CommonUtil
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

/**
 * description: 登陆
 */
class SignInFragment : BaseFragment<UserPresenter>(), UserContact.View, OnSafeClickListener{

    /**
     * 初始化注入器
     */
    override fun initInjector() {
        // Builds the component with a UserModule bound to this fragment as the view and to the
        // app-wide RxBus, then injects this fragment.
        DaggerUserComponent.builder()
                .applicationComponent(appComponent)
                .userModule(UserModule(this, appComponent.rxBus))
                .build()
                .inject(this)
    }

    /**
     * 加载布局文件
     */
    override fun attachLayoutRes(): Int = R.layout.fragment_login

    /**
     * 初始化控件
     */
    override fun initViews(){
        initToolBar(getString(R.string.login))
        // Both clickable views send their clicks to onSafeClick, which tells them apart by view
        // id.
        requireView().findViewById<TextView>(R.id.tv_forget).setOnSafeClickListener(this)
        requireView().findViewById<Button>(R.id.btn_login).setOnSafeClickListener(this)
        // The presenter calls setCache straight back inside this call, and setCache uses
        // requireView, so this must run after the layout exists.
        mPresenter!!.requestCache()
    }

    /**
     * 按钮点击事件
     */
    override fun onSafeClick(v: View) {
        when (v.id) {
            R.id.tv_forget -> {
                //跳转到忘记密码
                postEvent(EventBusSign(4))
            }

            R.id.btn_login -> {//登陆
                val name = requireView().findViewById<EditText>(R.id.et_user).text.toString()
                // Validation stops at the first empty field, showing one toast and sending nothing
                // to the presenter.
                if (TextUtils.isEmpty(name)){
                    ToastUtil.showToast(R.string.phone_cant_be_null)
                    return
                }

                val encodePwd = requireView().findViewById<EditText>(R.id.et_password).text.toString()
                if (TextUtils.isEmpty(encodePwd)){
                    ToastUtil.showToast(R.string.password_cant_be_null)
                    return
                }
                // Only the encrypted form leaves the fragment, and for mobile and mail logins the
                // presenter stores this value as the cached password.
                val password = EncryptUtil.getServerEncryptPassword(encodePwd)
                // Any text that CommonUtil.isMail accepts goes as MAIL, and anything else goes as
                // MOBILE. Passing true here means UserPresenter builds its subscriber with false,
                // because requestUser inverts the flag.
                mPresenter!!.requestUser(name, password,
                        if(CommonUtil.isMail(name)) SignType.MAIL else SignType.MOBILE, true)
            }
        }
    }

    /**
     * 获取用户登录数据
     */
    override fun setCache(name: String, password: String, type: String) {
        // Cached values are only written into the fields for mail or mobile logins, so a cached
        // WEBCHAT login leaves both fields as they are.
        if (SignType.MAIL.value == type || SignType.MOBILE.value == type) {
            requireView().findViewById<EditText>(R.id.et_user).setText(name)
            requireView().findViewById<EditText>(R.id.et_password).setText(EncryptUtil.decrypt(password))
        }
    }

    /**
     * 登录成功后，发送登录事件
     */
    override fun setUser(user: User) {
        // The success path of every UserPresenter login and sign-up ends here, after the presenter
        // has stored the credentials and published the user.
        postEvent(EventBusSign(1, user))
    }


    override fun setVerifyCode() {

    }

    override fun setUserFail(error: String?) {

    }

    override fun setVerifyCodeFail() {

    }
}
