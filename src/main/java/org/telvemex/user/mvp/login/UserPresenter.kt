/*
 * Presenter behind the user screens: each request method calls UserLoader and subscribes with a
 * LoaderSubscriber that reports back to the view. The WeChat login, account login and sign-up
 * flows share UserSubscriber. Its success path first lets each flow store its own credentials,
 * then sets App.instance.user, resets the stats uid, posts on the RxBus and finally calls setUser.
 * requestCache reads the stored name, password and type back, decrypting the first two, and hands
 * them to the view synchronously.
 */
package org.telvemex.user.mvp.login

import org.telvemex.library.App
import org.telvemex.library.aggs.StatServiceSingleton
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.model.User
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus
import org.telvemex.user.api.UserLoader
import org.telvemex.user.contact.UserContact
import org.telvemex.user.mvp.SignType

/**
 * description: 用户
 */
class UserPresenter(mView: UserContact.View, rxBus: RxBus) : IRxBusPresenter(mView, rxBus), UserContact.Presenter {
    /**
     * Kept as a typed field because the subscribers below call UserContact.View methods on it.
     */
    private val mView: UserContact.View = mView
    private val loader: UserLoader = UserLoader()

    /**
     * 获取上次登录数据缓存
     */
    override fun requestCache() {
        // A null from the preference lookup or from decrypt becomes an empty string through
        // orEmpty, so setCache never receives null.
        mView.setCache(EncryptUtil.decrypt(PreferencesUtils.getString(key = "user_name")).orEmpty(),
                EncryptUtil.decrypt(PreferencesUtils.getString(key = "password")).orEmpty(),
                PreferencesUtils.getString(key = "login_type").orEmpty()
        )
    }

    /**
     * 请求验证码
     */
    override fun requestSignCode(phone: String) {
        loader.sendSignCode(phone)
                .subscribe(object : LoaderSubscriber<EmptyModel>(mView){
                    override fun onSuccess(t: EmptyModel) {
                        mView.setVerifyCode()
                    }

                    // The base handler runs first, then the view is told that the code request
                    // failed.
                    override fun onError(e: ExceptionHandler.ResponseThrowable) {
                        super.onError(e)
                        mView.setVerifyCodeFail()
                    }
                })
    }

    /**
     * 登录微信
     */
    override fun requestWxUser(token: String) {
        loader.loginWx(token)
                .subscribe(object : UserSubscriber(true) {
                    // The WeChat login stores the param1 and param2 values from the response, then
                    // blanks both. Because this runs before onSuccess publishes the user, the User
                    // kept in App.instance and sent to the view no longer carries them.
                    override fun saveLoginPreference(user: User) {
                        UserContact.Presenter.saveLoginInfo(user.param1, user.param2, SignType.WEBCHAT.value)
                        user.param1 = ""
                        user.param2 = ""
                    }
                })
    }

    /**
     * 用户登录
     */
    override fun requestUser(uid: String, token: String, type: SignType, dialog: Boolean) {
        loader.login(uid, token, type.value)
                .subscribe(object : UserSubscriber(!dialog) {
                    override fun saveLoginPreference(user: User) {
                        // Mobile and mail logins cache the uid and token that were passed in, and
                        // WEBCHAT caches the values from the response. Any other type stores
                        // nothing.
                        if(type == SignType.MOBILE || type == SignType.MAIL ){
                            UserContact.Presenter.saveLoginInfo(uid, token, type.value)
                        } else if (type == SignType.WEBCHAT) {
                            UserContact.Presenter.saveLoginInfo(user.param1, user.param2, type.value)
                        }
                    }
                })
    }


    /**
     * 用户注册
     */
    override fun requestNewUser(name: String, password: String, code: String, type: SignType) {
        // Sign-up stores the name and password exactly as the caller gave them, together with the
        // caller's type.
        loader.signUp(name, password, code).subscribe(object : UserSubscriber(true) {
            override fun saveLoginPreference(user: User) {
                UserContact.Presenter.saveLoginInfo(name, password, type.value)
            }
        })
    }

    /**
     * It is an inner class so it can reach mView and rxBus; each subclass only decides what to
     * persist.
     */
    internal abstract inner class UserSubscriber(dialog: Boolean) : LoaderSubscriber<User>(mView, dialog) {
        override fun onSuccess(user: User) {
            // Saving comes first so that the WeChat flow can blank param1 and param2 before the
            // user is published below.
            saveLoginPreference(user)
            App.instance.user = user
            StatServiceSingleton.getInstance().resetUid(user.id)
            // RxBus listeners are notified before the view receives the user.
            rxBus.post(1)
            mView.setUser(user)
        }

        abstract fun saveLoginPreference(user: User)

        override fun onError(e: ExceptionHandler.ResponseThrowable) {
            super.onError(e)
            // After the base class's error handling, the handled throwable's message goes to
            // setUserFail and may be null.
            mView.setUserFail(e.mMessage)
        }
    }
}
