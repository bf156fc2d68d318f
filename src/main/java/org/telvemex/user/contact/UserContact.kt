/*
 * Declares the login contract and, in the presenter's companion object, keeps saved credentials in
 * preferences. The name and password are stored encrypted beside the login type and read back
 * decrypted.
 */
package org.telvemex.user.contact

import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.model.User
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.user.mvp.SignType

class UserContact {
    interface View : IBaseView {
        fun setCache(name: String,password: String,typeStr: String)
        fun setUser(user: User)
        fun setUserFail(error:String?)
        fun setVerifyCode()
        fun setVerifyCodeFail()
    }

    interface Presenter : IBasePresenter {
        fun requestSignCode(phone:String)
        fun requestCache()
        fun requestNewUser(name: String,password: String,code:String,type: SignType)
        fun requestUser(uid:String, token:String, type: SignType,dialog: Boolean)
        fun requestWxUser(token: String)

        companion object {
            fun saveLoginInfo(name: String?,password:String?,type: String) {
                // `or` evaluates both checks; if either value is null or empty, nothing is written
                // and the older stored values stay.
                if (name.isNullOrEmpty() or password.isNullOrEmpty()) {
                    return
                }

                PreferencesUtils.putString("login_type",type)
                // These !! operators cannot throw, since the guard above returned on null.
                PreferencesUtils.putString("user_name", EncryptUtil.encrypt(name!!))
                PreferencesUtils.putString("password", EncryptUtil.encrypt(password!!))
            }

            fun saveResetPwd(password: String) {
                val name = EncryptUtil.decrypt(PreferencesUtils.getString("user_name"))
                // !! throws NullPointerException if getString gives null for login_type.
                val type = PreferencesUtils.getString("login_type")!!

                // If the decrypted name is null or empty, saveLoginInfo returns and the new
                // password is not stored.
                saveLoginInfo(name,password,type)
            }

            // Overwrites all three keys with empty strings rather than removing them.
            fun clearUserInfo() {
                PreferencesUtils.putString("login_type","")
                PreferencesUtils.putString("user_name", "")
                PreferencesUtils.putString("password", "")
            }
        }
    }
}
