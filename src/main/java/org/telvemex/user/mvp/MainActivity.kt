/*
 * Hosts the sign-in flow in one container. It starts on the choose screen, then handles
 * EventBusSign events from the rx bus: sign-in, sign-up and reset fragments are stacked on top,
 * and a login success opens the home screen and closes this activity. Back closes the activity
 * once the back stack holds one entry or none.
 */
package org.telvemex.user.mvp

import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.user.R
import org.telvemex.user.mvp.home.HomeActivity
import org.telvemex.user.mvp.login.SignChooseFragment
import org.telvemex.user.mvp.login.SignInFragment
import org.telvemex.user.mvp.password.PasswordResetFragment
import org.telvemex.user.mvp.sign.SignUpFragment

class MainActivity : BaseActivity<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_user_container
    }

    override fun initInjector() {
    }

    override fun initViews() {
        replaceFragment(R.id.flContainer, SignChooseFragment(), "SELECT")
        registerRxbus()
    }

    @Subscribe
    fun onEvent(type: EventBusSign) {
        // LOGIN_OUT, SUICIDE and any other type match no branch and are ignored here.
        when (type.type) {
            EventBusSign.LOGIN_SUCCESS -> {
                ActivityUtils.startActivity(this, HomeActivity::class.java)
                finish()
            }
            EventBusSign.TO_SIGN_IN -> {
                addFragment(R.id.flContainer, SignInFragment(), "LOGIN")
            }
            EventBusSign.TO_SIGN_UP -> {
                addFragment(R.id.flContainer, SignUpFragment(), "SIGN")

            }
            EventBusSign.TO_RESET_PASSWORD -> {
                addFragment(R.id.flContainer, PasswordResetFragment(), "RESET")

            }
        }
    }


    override fun onBackPressed() {
        var fm = supportFragmentManager
        if (fm != null) {
            // With one back-stack entry or none, Back finishes the activity; with more, the
            // default handling pops the top entry, e.g. two stacked fragments go back to one.
            if (fm.backStackEntryCount <= 1) {
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }
}
