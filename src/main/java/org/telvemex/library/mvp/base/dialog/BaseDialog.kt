/*
 * Base dialog fragment that inflates the subclass layout once and reuses that root view, binds the
 * optional btnOk and btnCancel through ButterKnife, and by default makes both buttons dismiss.
 * onCreateDialog sets the style, removes the title, sets the dim and routes the back key.
 * onActivityCreated calls initViews, runs updateViews at most once, then stretches the window to
 * screen width. It also carries the IBaseView plumbing: RxBus registration tied to a lifecycle
 * provider and undone in onDestroy, lazily created RxPermissions, and a toast for network errors.
 */
package org.telvemex.library.mvp.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import butterknife.BindView
import butterknife.ButterKnife

import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxDialogFragment

import io.reactivex.Observable

import org.telvemex.library.App
import org.telvemex.library.R
import org.telvemex.library.R2
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.library.rxbus.BaseEvent
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.magicindicator.buildins.UiUtil

abstract class BaseDialog : RxDialogFragment(), IBaseView {

    /**
     * Survives view recreation; onCreateView returns this same object again instead of inflating
     * anew.
     */
    var mRootView : View? = null
    @JvmField @BindView(R2.id.btnOk) var btnOk: Button? = null
    @JvmField @BindView(R2.id.btnCancel) var btnCancel: Button? = null
    /**
     * Called from onDismiss after the framework's own dismiss handling.
     */
    open var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * When set, a released back key is consumed and routed here instead of cancelling the dialog;
     * when null, the default back handling applies.
     */
    open var backKeyListener:DialogInterface.OnCancelListener? = null

    /**
     * Guards updateViews so it runs once per instance, whichever of onActivityCreated or
     * setUserVisibleHint first finds the view ready.
     */
    private var mIsMulti = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  {
        if(mRootView==null){
            val layoutRes = attachLayoutRes()
            // The dialog's content frame only supplies layout params for inflation, since
            // attachToRoot is false; the !! throws if there is no dialog or window.
            val container = dialog?.window?.findViewById<ViewGroup>(android.R.id.content)!!
            mRootView = inflater.inflate(layoutRes, container, false)
            dialog?.setCanceledOnTouchOutside(false)
        }

        // The reused view may still hang on the previous container, and returning a view that
        // already has a parent would fail when the framework adds it, so it is detached first.
        val parent = mRootView!!.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(mRootView)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ButterKnife.bind(this , mRootView!!)

        // initViews runs later, in onActivityCreated, so handlers a subclass sets there are
        // installed after these defaults.
        btnCancel?.setOnSafeClickListener {
            dismiss()
        }
        btnOk?.setOnSafeClickListener {
            dismiss()
        }
    }


   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog so the created dialog picks up the
        // theme.
        setStyle(STYLE_NORMAL, R.style.MyDialog)
        val dialog = super.onCreateDialog(savedInstanceState).apply {
            // requestFeature has to happen before content is attached, which is still the case
            // inside onCreateDialog.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setDimAmount(0.8f)
            // Only the back key's ACTION_UP is examined; returning true with a listener present
            // stops the dialog from cancelling, while every other event, ACTION_DOWN included,
            // returns false to normal handling.
            setOnKeyListener { dialog, keyCode, event ->
                if (event != null && event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                   if(backKeyListener != null) {
                       backKeyListener!!.onCancel(dialog)
                       return@setOnKeyListener true
                   }
                }
                false
            }
        }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Views are initialised before super.onActivityCreated and before the one-time updateViews
        // below.
        initViews()
        super.onActivityCreated(savedInstanceState)
        //懒加载
        if (userVisibleHint && null != mRootView && !mIsMulti) {
            mIsMulti = true
            updateViews()
        }

        val window = dialog?.window
        // A color of 0 is fully transparent, so only the layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable(0))

        window?.let {
            val dm = activity!!.baseContext
            // Width is the full screen width and height wraps the content; activity!! throws if
            // the fragment is detached.
            it.setLayout(UiUtil.getScreenWidth(dm), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        //懒加载
        super.setUserVisibleHint(isVisibleToUser)
        // Unlike the onActivityCreated path, this one also requires isVisible, so a hint arriving
        // before the view is shown does nothing.
        if (isVisibleToUser && isVisible && null != mRootView && !mIsMulti) {
            mIsMulti = true
            updateViews()
        }
    }

    /**
     * 是否销毁
     */
    override fun isfinished(): Boolean {
        // True only once the lifecycle has reached DESTROYED.
        return lifecycle.currentState== Lifecycle.State.DESTROYED
    }

    /**
     * 界面是否已经显示
     */
    fun isShowing(): Boolean {
        // Reports false when no dialog has been created yet.
        return dialog?.isShowing?:false
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterRxbus()
    }

    /**
     * 布局
     */
    protected abstract fun attachLayoutRes(): Int

    /**
     * 初始化所有view
     */
    protected abstract fun initViews()

    /**
     * 设置数据
     */
    open fun updateViews() {}

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // The transaction runs synchronously and is allowed after onSaveInstanceState, so the
        // dialog is attached when show returns, but such a commit may be lost on state restore.
        ft.commitNowAllowingStateLoss()
    }

    fun setOnDismissListener(listener:()->Unit) {
        // Wraps the lambda; the DialogInterface passed to the listener is discarded.
        this.dismissListener = DialogInterface.OnDismissListener { listener.invoke() }
    }

    fun setOnBackKeyListener(listener:()->Unit) {
        this.backKeyListener = DialogInterface.OnCancelListener { listener.invoke() }
    }

    protected fun showKeyboard(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    protected fun initGravity(gravity:Int) {
        // The window attributes are copied, changed and assigned back, because the window applies
        // new attributes only on assignment; nothing happens without a dialog.
        val layoutParams = dialog?.window?.attributes
        layoutParams?.gravity = gravity
        dialog?.window?.attributes = layoutParams
    }

    private var provider: RxBus.MyLifecycleProvider? = null

    /**
     * Created on first access and then reused, so RxBus always sees the same provider for this
     * dialog.
     */
    override val lifecycleProvider: RxBus.MyLifecycleProvider
        get() {
        if (provider == null) {
            provider = RxBus.MyLifecycleProvider().setFragmentProvider(this)
        }
        return provider!!
    }

    override fun <T : Any?> bindToLife(): LifecycleTransformer<T> {
        // Streams composed with this transformer end when the fragment reaches DESTROY.
        return this.bindUntilEvent(FragmentEvent.DESTROY)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if(dismissListener != null) dismissListener?.onDismiss(dialog)
    }

    override fun showNetError() {
        ToastUtil.showToast(R.string.network_not_available)
    }

    override fun showLoading(msg: String?) {

    }

    override fun hideLoading() {

    }

    override fun showError(msg: String?) {
    }

    /**
     * 得到ApplicationComponent
     */
    protected fun getAppComponent(): ApplicationComponent {
        return App.getAppComponent()
    }

    /**
     * 发布事件
     */
    fun postEvent(any: BaseEvent) {
        getAppComponent().rxBus.post(any)
    }

    /**
     * Makes registerRxbus idempotent, so repeated calls register once and unRegisterRxbus only
     * unregisters what was registered.
     */
    private var registeredRxbus = false

    /**
     * 注册事件
     */
    fun registerRxbus() {
        if (!registeredRxbus) {
            registeredRxbus = true
            getAppComponent().rxBus.register(this, lifecycleProvider)
        }
    }

    /**
     * 注销事件
     */
    private fun unRegisterRxbus() {
        if (registeredRxbus) {
            registeredRxbus = false
            getAppComponent().rxBus.unRegister(this)
        }
    }

    interface OnDialogClickListener {
        fun onPositiveClickListener()
        fun onNegativeClickListener()
    }

    private var rxPermissions:RxPermissions?= null

    /**
     * RxPermissions is built once from the host activity; requireActivity throws if the dialog is
     * detached. requestEachCombined emits a single Permission summarising all requested
     * permissions.
     */
    override fun requestPermission(vararg permissions: String): Observable<Permission> {
        if(rxPermissions==null) {
            rxPermissions = RxPermissions(requireActivity())
        }
        return rxPermissions!!.requestEachCombined(*permissions)
    }
}
