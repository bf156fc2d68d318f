/*
 * Lets a signed-in user delete their account and asks for a verification code first where the
 * sign-in type needs one. Confirming in the dialog passes either the typed code or a fixed code to
 * the presenter's deleteSelf. Tapping the code label starts a countdown held in disposable and
 * asks the presenter to send a code to the user's email or phone. The presenter calls
 * deleteSelfSuccess back, which opens login in a fresh task. clearCodeStatus resets the label when
 * the countdown ends or fails, and also on onStop.
 */
package org.telvemex.user.mvp.deleteself

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import org.telvemex.library.App
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.BrandUtils
import org.telvemex.library.comm.utils.InputManagerUtils
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.mvp.base.dialog.ConfirmDialog
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.user.R
import org.telvemex.user.contact.DeleteSelfContact
import org.telvemex.user.injector.components.DaggerDeleteSelfComponent
import org.telvemex.user.injector.modules.DeleteSelfModule
import org.telvemex.user.mvp.SignType

class DeleteSelfFragment : BaseFragment<DeleteSelfPresenter>(), DeleteSelfContact.View,
    OnSafeClickListener {

    /**
     * Holds the current countdown subscription so clearCodeStatus can dispose it. Each tap on
     * tv_code replaces it.
     */
    private var disposable: Disposable? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_delete_self

    /**
     * Builds the Dagger component with this fragment as the view and the application's bus, then
     * injects into this fragment.
     */
    override fun initInjector() {
        DaggerDeleteSelfComponent.builder()
            .applicationComponent(appComponent)
            .deleteSelfModule(DeleteSelfModule(this, appComponent.rxBus))
            .build()
            .inject(this)
    }

    override fun initViews() {
        initToolBar(getString(R.string.delete_user))

        // The code row shows only for MAIL or MOBILE sign types. Any other type, or a null user,
        // hides it, which matches the fixed-code branch in the confirm handler.
        if (App.instance.user?.type == SignType.MAIL.value
            || App.instance.user?.type == SignType.MOBILE.value
        ) {
            view!!.findViewById<LinearLayout>(R.id.ll_code).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_code).visibility = View.GONE
        }

        view!!.findViewById<Button>(R.id.btnDeleteSelf).setOnSafeClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_code).setOnSafeClickListener(this)
    }

    override fun onSafeClick(v: View) {
        when (v.id) {
            R.id.btnDeleteSelf -> {
                ConfirmDialog
                    .newInstance(getString(R.string.warm_hint),
                        getString(R.string.tip_delete_user),
                        object : BaseDialog.OnDialogClickListener {
                            override fun onPositiveClickListener() {
                                // The sign type is read again at confirm time, using the same rule
                                // that chose the row's visibility.
                                if (App.instance.user?.type == SignType.MAIL.value
                                    || App.instance.user?.type == SignType.MOBILE.value
                                ) {
                                    val code = view!!.findViewById<EditText>(R.id.et_code).text.toString()
                                    // With an empty code, no request is sent. The keyboard opens
                                    // on the field and a toast explains why.
                                    if (TextUtils.isEmpty(code)) {
                                        InputManagerUtils.showKeyboard(
                                            this@DeleteSelfFragment,
                                            view!!.findViewById<EditText>(R.id.et_code)
                                        )
                                        ToastUtil.showToast(R.string.code_cant_be_null)
                                        return
                                    }
                                    InputManagerUtils.closeKeyboard(this@DeleteSelfFragment)
                                    mPresenter?.deleteSelf(code)
                                } else {
                                    // accounts without mail or mobile sign-in send a fixed code
                                    mPresenter?.deleteSelf("000000")
                                }
                            }

                            override fun onNegativeClickListener() {
                            }
                        })
                    .show(childFragmentManager, null)
            }

            R.id.tv_code -> {
                BrandUtils.compatHuawei(mContext as Activity)
                val tvCode: TextView = view!!.findViewById(R.id.tv_code)
                // The label is made unclickable and grayed before the countdown starts, so further
                // taps cannot start a second timer while one runs.
                tvCode.isClickable = false
                view!!.findViewById<TextView>(R.id.tv_code).setTextColor(resources.getColor(R.color.user_darker2_gray))
                disposable = RxUtils.interval(1000, 60, this as IBaseView)
                    ?.subscribe(Consumer {
                        // The label shows 60 minus the tick value. For example, tick 5 gives
                        // "(55s)" after the verify-code text.
                        view!!.findViewById<TextView>(R.id.tv_code).text =
                            "${getString(R.string.get_verify_code)}(${(60 - it)}s)"
                    }, Consumer {
                        // An error and completion both restore the label's text, white color and
                        // clickability.
                        clearCodeStatus()
                    }, Action {
                        clearCodeStatus()
                    })

                // The code goes to email for MAIL and to phone for MOBILE. If that address is null
                // or the type is neither, nothing is sent, though the countdown has already
                // started.
                if (App.instance.user?.type == SignType.MAIL.value) {
                    App.instance.user?.email?.let {
                        (mPresenter as DeleteSelfPresenter)
                            .requestDeleteCode(it)
                    }
                } else if (App.instance.user?.type == SignType.MOBILE.value) {
                    App.instance.user?.phone?.let {
                        (mPresenter as DeleteSelfPresenter)
                            .requestDeleteCode(it)
                    }
                }
            }

        }
    }

    /**
     * Stopping the screen ends any running countdown and resets the label. Coming back, the user
     * can request a code again.
     */
    override fun onStop() {
        super.onStop()
        clearCodeStatus()
    }

    /**
     * If no countdown was started, the safe call skips disposal and only the label state is reset.
     */
    private fun clearCodeStatus() {
        disposable?.dispose()
        view!!.findViewById<TextView>(R.id.tv_code).setTextColor(resources.getColor(R.color.white))
        view!!.findViewById<TextView>(R.id.tv_code).text = getString(R.string.get_verify_code)
        view!!.findViewById<TextView>(R.id.tv_code).isClickable = true
    }

    /**
     * Once the account is deleted, login opens with NEW_TASK and CLEAR_TASK so that the existing
     * task's activities are cleared. This fragment's finish follows.
     */
    override fun deleteSelfSuccess() {
        ActivityUtils.startActivity(
            "/user/login",
            null,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, activity
        )
        finish()
    }
}
