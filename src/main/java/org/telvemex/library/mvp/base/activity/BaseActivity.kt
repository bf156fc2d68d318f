/*
 * Base activity that wires together layout inflation, view binding, dependency injection and the
 * presenter, then shows loading state either through a SwipeRefreshLayout or a ProgressDialog.
 * onCreate fixes the startup order: layout, ButterKnife binding, the subclass's initInjector
 * (which fills mPresenter), initViews, presenter init, swipe-refresh setup, then a first
 * updateViews(false). Pull-to-refresh and EmptyLayout retry both feed back into updateViews, so
 * subclasses load data in one place. onDestroy undoes the setup: views are unbound, loading is
 * hidden, RxBus registrations are dropped and the presenter is destroyed. Permission, fragment,
 * toolbar and event-bus helpers share lazily created fields.
 */
package org.telvemex.library.mvp.base.activity

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.Observable
import javax.inject.Inject
import org.telvemex.library.App
import org.telvemex.library.R
import org.telvemex.library.comm.utils.SwipeRefreshHelper
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.isAllGranted
import org.telvemex.library.comm.widget.EmptyLayout
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.library.injector.modules.ActivityModule
import org.telvemex.library.mvp.base.dialog.ProgressDialog
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.library.rxbus.BaseEvent
import org.telvemex.library.rxbus.RxBus

abstract class BaseActivity<T : IBasePresenter?> : RxAppCompatActivity(), IBaseView, EmptyLayout.OnRetryListener {

    /**
     * Guards registerRxbus so the activity is registered with the bus at most once.
     */
    private var registeredRxbus = false
    /**
     * Created on first read of lifecycleProvider and reused after that.
     */
    private var provider: RxBus.MyLifecycleProvider? = null
    private var rxPermissions: RxPermissions? = null

    /**
     * Set in onCreate right after setContentView and released in onDestroy.
     */
    private lateinit var unbinder: Unbinder
    private var mProgressDialog: ProgressDialog? = null
    @JvmField
    @BindView(R.id.emptyLayout)
    var mEmptyLayout: EmptyLayout? = null

    /**
     * Filled by the subclass's initInjector, so it stays null until that call and during anything
     * that runs before it.
     */
    @JvmField
    @Inject
    var mPresenter: T? = null

    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null

    /**
     * 当前Activity是否处于onResume状态
     */
    var isResume = false

    protected val appComponent: ApplicationComponent
        get() = App.appComponent

    @JvmField
    @BindView(R.id.swipeRefresh)
    var mSwipeRefresh: SwipeRefreshLayout? = null


    protected fun getActivityModule(): ActivityModule {
        return ActivityModule(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before ButterKnife.bind, or the @BindView fields would find no
        // views.
        setContentView(attachLayoutRes())
        unbinder = ButterKnife.bind(this)
        // Injection runs before initViews and mPresenter.init so that mPresenter is already set
        // when they run.
        initInjector()
        initViews()
        mPresenter?.init()
        initSwipeRefresh()
        updateViews(false)
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun showLoading(msg: String?) {
        // A screen with a swipeRefresh view shows its spinner and blocks further pulls instead of
        // opening a dialog.
        if (mSwipeRefresh != null) {
            SwipeRefreshHelper.controlRefresh(mSwipeRefresh, true)
            SwipeRefreshHelper.enableRefresh(mSwipeRefresh, false)
        } else {
            // A dialog that is still visible is kept, so repeated calls neither stack dialogs nor
            // replace the message.
            if (mProgressDialog != null && mProgressDialog!!.isVisible) {
                return
            }
            mProgressDialog?.dismissAllowingStateLoss()
            // A null or empty msg falls back to the loading string.
            mProgressDialog = ProgressDialog.getInstance(getString(R.string.prompt), if (msg.isNullOrEmpty()) getString(R.string.loading) else msg)
            mProgressDialog!!.show(supportFragmentManager, "LOADING")
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Every child except the title drops to 0.5 alpha while the window has lost focus.
        toolbar?.children?.forEach {
            if (it.id != R.id.tvTitle) {
                it.alpha = if (hasFocus) 1f else 0.5f
            }
        }
    }

    override fun hideLoading() {
        if (mSwipeRefresh != null) {
            // Re-enables pulling before stopping the spinner, the reverse of showLoading.
            SwipeRefreshHelper.enableRefresh(mSwipeRefresh, true)
            SwipeRefreshHelper.controlRefresh(mSwipeRefresh, false)
        } else {
            if (mProgressDialog != null) {
                mProgressDialog!!.dismissAllowingStateLoss()
            }
        }
    }

    protected abstract fun attachLayoutRes(): Int

    protected abstract fun initInjector()

    protected abstract fun initViews()

    open fun updateViews(isRefresh: Boolean) {}

    override fun showNetError() {
        ToastUtil.showToast(R.string.network_not_available)
    }

    override fun showError(msg: String?) {
        ToastUtil.showToast(if (msg.isNullOrEmpty()) getString(R.string.request_error) else msg)
    }

    override fun isfinished(): Boolean {
        // Reports true only once the lifecycle has reached DESTROYED, not while the activity is
        // merely finishing.
        return lifecycle.currentState == Lifecycle.State.DESTROYED
    }

    fun showError(msg: Int) {
        ToastUtil.showToast(msg)
    }

    override fun onRetry() {
        updateViews(false)
    }

    override fun <T> bindToLife(): LifecycleTransformer<T> {
        // Streams composed with this transformer are cut off when the activity emits DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY)
    }

    private fun initSwipeRefresh() {
        if (mSwipeRefresh != null) {
            // A pull gesture calls updateViews(true), while onCreate and onRetry pass false.
            SwipeRefreshHelper.init(mSwipeRefresh!!) { updateViews(true) }
        }
    }

    fun initToolBar(title: String) {
        // Does nothing when the layout has no toolbar view.
        if (toolbar != null) initFragmentToolBar(toolbar, title)
    }

    open fun initFragmentToolBar(toolbar: Toolbar?, title: String) {
        if (toolbar != null) {
            // Expects the toolbar to contain a tvTitle view; the built-in action bar title is
            // hidden so that only this view shows the title.
            val tvTitle = toolbar.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = title
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Uses homeIconResId, so an icon chosen earlier through setHomeAsUpIndicator survives
            // later toolbar setup.
            supportActionBar?.setHomeAsUpIndicator(homeIconResId)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            toolbar.overflowIcon = resources.getDrawable(R.drawable.ic_more_vert_white)
        } else {
            // A null toolbar falls back to the activity's own toolbar; initToolBar only calls back
            // here with a non-null one, so this cannot recurse without end.
            initToolBar(title)
        }
    }

    fun initToolBar(resTitle: Int) {
        val title = getString(resTitle)
        initToolBar(title)
    }

    private var homeIconResId = R.drawable.icon_return_back

    /**
     * 设置导航按钮
     * @param resDrawableId
     */
    fun setHomeAsUpIndicator(resDrawableId: Int) {
        homeIconResId = resDrawableId
        // Applies at once if an action bar exists, and the stored id covers toolbars set up
        // afterwards.
        supportActionBar?.setHomeAsUpIndicator(homeIconResId)
    }

    protected fun addFragment(containerViewId: Int, fragment: Fragment, tag: String) {
        // If the top back-stack entry already has this tag the call returns, e.g. adding "detail"
        // twice in a row leaves one entry.
        if (supportFragmentManager.backStackEntryCount > 0) {
            val backEntry = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
            if (backEntry.name.equals(tag, ignoreCase = false)) {
                return
            }
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_entry,
                R.anim.hold,
                R.anim.hold,
                R.anim.zoom_in_exit)
        // The fragment is added on top rather than replacing, so the one below stays in the
        // container.
        fragmentTransaction.add(containerViewId, fragment, tag)
        fragmentTransaction.addToBackStack(tag)
        fragmentTransaction.commit()
    }

    protected fun replaceFragment(containerViewId: Int, fragment: Fragment, tag: String) {
        // A fragment already known under this tag is not created again; instead the stack pops
        // back to its entry, and flag 0 keeps that entry.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(containerViewId, fragment, tag)
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack(tag)
            fragmentTransaction.commit()
        } else {
            supportFragmentManager.popBackStack(tag, 0)
        }
    }

    protected fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's home button behaves like the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()
        // Plays the closing animation for every finish call, including the one made by back
        // navigation.
        overridePendingTransition(R.anim.hold, R.anim.zoom_in_exit)
    }

    /**
     * Activity 重启时，通知当前可见的 BaseFragment
     */
    override fun onRestart() {
        super.onRestart()
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            // Only visible BaseFragment instances are told about the restart; hidden or other
            // fragments are skipped.
            if (fragment is BaseFragment<*>) {
                if (fragment.isVisible) {
                    fragment.onActivityRestart()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Views are unbound first, after which hideLoading can still run because it only touches
        // the swipe layout or dialog through null checks.
        unbinder.unbind()
        hideLoading()
        unRegisterRxbus()
        if (mPresenter != null) {
            // The presenter is destroyed last, after the bus no longer delivers events to it.
            mPresenter!!.destroy()
        }
    }

    /**
     *
     * @return LifecycleProvider，与rxlife一起使用
     */
    override val lifecycleProvider: RxBus.MyLifecycleProvider
        get() {
        if (provider == null) {
            // Tied to this activity so bus subscriptions can follow its lifecycle.
            provider = RxBus.MyLifecycleProvider().setActivityProvider(this)
        }
        return provider!!
    }

    fun registerRxbus() {
        if (!registeredRxbus) {
            registeredRxbus = true
            appComponent.rxBus.register(this, lifecycleProvider)
        }
    }

    fun unRegisterRxbus() {
        if (registeredRxbus) {
            appComponent.rxBus.unRegister(this)
        }
        // The presenter is unregistered on every call, whether or not the activity itself was
        // registered.
        appComponent.rxBus.unRegister(mPresenter)
    }

    override fun requestPermission(vararg permissions: String): Observable<Permission> {
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // requestEachCombined folds all requested permissions into one Permission result.
        return rxPermissions!!.requestEachCombined(*permissions)
    }

    fun isAllGranted(vararg permissions: String): Boolean {
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // Shares the same lazily created RxPermissions instance as requestPermission.
        return rxPermissions!!.isAllGranted(permissions)
    }

    fun postEvent(event: BaseEvent) {
        appComponent.rxBus.post(event)
    }
}
