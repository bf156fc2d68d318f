/*
 * Base for MVP fragments that wires an injected presenter, ButterKnife bindings, a loading
 * indicator, pull-to-refresh and a lazy first load. The root view is inflated once and cached, so
 * later view recreations reuse it. onViewCreated binds views, runs the subclass injector,
 * initializes the presenter, then calls initViews and sets up swipe refresh. The first
 * updateViews(false) runs once, from whichever of onActivityCreated or setUserVisibleHint first
 * finds the fragment visible with a root view. onDestroy destroys the presenter, unregisters from
 * the bus, releases the bindings and hides loading.
 */
package org.telvemex.library.mvp.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment

import io.reactivex.Observable

import javax.inject.Inject

import org.telvemex.library.App
import org.telvemex.library.R
import org.telvemex.library.comm.utils.SwipeRefreshHelper
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.widget.EmptyLayout
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.library.mvp.base.dialog.ProgressDialog
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.library.rxbus.BaseEvent
import org.telvemex.library.rxbus.RxBus

/**
 * description: 基础类
 */
abstract class BaseFragment<T : IBasePresenter> : RxFragment(), IBaseView, EmptyLayout.OnRetryListener {
    /**
     * Filled by field injection in initInjector. It stays null if the subclass injects nothing,
     * which is why init and destroy are null-checked.
     */
    @JvmField
    @Inject
    var mPresenter: T? = null
    /**
     * Used only when the layout has no emptyLayout view.
     */
    private var mProgressDialog: ProgressDialog? = null
    /**
     * The wanted pull-to-refresh state. showLoading turns refresh off, so hideLoading and
     * initSwipeRefresh reapply this value.
     */
    var mSwipeRefreshEnable = false
    var mRootView: View? = null
    /**
     * Set true once the lazy first load has run and never reset here. A view rebuilt from the
     * cached root therefore does not reload.
     */
    private var mIsMulti = false
    /**
     * Cleared in onActivityCreated and set in onDestroyView. invokeOnUiThread reads it to skip
     * work once the view is gone.
     */
    var isDestoryed = false
    var titleString: String? = null
    /**
     * The cast in onCreate throws if the host activity is not a BaseActivity.
     */
    lateinit var mContext: BaseActivity<IBasePresenter>

    /**
     * 当前需要加载的是多状态还是下拉刷新控件
     */
    @JvmField
    @BindView(R.id.emptyLayout)
    var mEmptyLayout: EmptyLayout? = null

    /**
     * Stays null when the layout has no swipe_refresh view. The SwipeRefreshHelper calls receive
     * it as nullable.
     */
    @JvmField
    @BindView(R.id.swipe_refresh)
    var mSwipeRefresh: SwipeRefreshLayout? = null

    open val appComponent: ApplicationComponent
        get() = App.appComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity as BaseActivity<IBasePresenter>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRootView == null) {
            // Inflated without a parent, so layout params from the container are not applied to
            // the root.
            mRootView = inflater.inflate(attachLayoutRes(), null)
            // Consumes every touch that reaches the root, so touches do not fall through to views
            // behind this fragment.
            mRootView!!.setOnTouchListener { v, event -> true }
        }
        //缓存的rootView需要判断是否已经被加过parent
        //如果有parent需要从parent删除要不然会发生这个rootview已经有parent的错误
        val parent = mRootView!!.parent
        // A cached root can still be attached to the previous container. Returning it without
        // detaching it would fail when the new container adds it.
        if (parent != null) {
            (parent as ViewGroup).removeView(mRootView)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bindings are rebuilt against the cached root each time the view is created.
        unbinder = ButterKnife.bind(this, mRootView!!)
        // Must run before the presenter check, because injection is what sets mPresenter.
        initInjector()
        if (mPresenter != null) {
            mPresenter!!.init()
        }
        initViews()
        initSwipeRefresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isDestoryed = false
        // Loads only if the fragment is already marked visible. Otherwise setUserVisibleHint
        // triggers the first load later.
        if (userVisibleHint && mRootView != null) {
            //开启懒加载
            if (!mIsMulti) {
                mIsMulti = true
                updateViews(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isDestoryed = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // isVisible is false until the fragment is added and its view shown. A hint that arrives
        // earlier is only recorded, and onActivityCreated performs the load.
        if (isVisibleToUser && isVisible && mRootView != null) {
            super.setUserVisibleHint(isVisibleToUser)
            if (!mIsMulti) {
                mIsMulti = true
                updateViews(false)
            }
        } else {
            super.setUserVisibleHint(isVisibleToUser)
        }
    }

    override fun onRetry() {
        updateViews(false)
    }

    /**
     * Streams bound with this end at DESTROY, not DESTROY_VIEW, so they outlive a view recreation.
     */
    override fun <T> bindToLife(): LifecycleTransformer<T> {
        return bindUntilEvent(FragmentEvent.DESTROY)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears existing items so menus from earlier fragments do not pile up before this one
        // adds its own.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            val fragmentManager = childFragmentManager
            // Up navigation pops a child fragment if one is on the child back stack. Otherwise it
            // leaves through finish().
            if (fragmentManager.backStackEntryCount <= 0) {
                finish()
            } else {
                fragmentManager.popBackStackImmediate()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 描述：加载一个Fragment，根据Fragment的TAG
     */
    protected fun addFragment(containerViewId: Int, fragment: Fragment, tag: String) {
        val fragmentManager = this.childFragmentManager
        // Compares only the top entry. Adding the same tag twice in a row adds once, but a tag
        // lower in the stack is added again.
        if (fragmentManager.backStackEntryCount > 0) {
            if (fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name == tag) {
                return
            }
        }
        val transaction = fragmentManager.beginTransaction()
        // Order is enter, exit, pop-enter, pop-exit.
        transaction.setCustomAnimations(R.anim.slide_right_entry, R.anim.hold, R.anim.hold, R.anim.zoom_in_exit)
        transaction.add(containerViewId, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    fun initToolBar(title: String) {
        // Kept so the no-argument initToolBar can reapply the title later.
        titleString = title
        setHasOptionsMenu(true)
        // Needs a view with id toolbar inside the root view.
        mContext?.initFragmentToolBar(mRootView!!.findViewById(R.id.toolbar), title)
    }

    fun initToolBar(resTitle:Int) {
        val title = getString(resTitle)
        initToolBar(title)
    }

    fun initToolBar() {
        // Reapplies the saved title to the activity's own toolbar and does nothing if no title was
        // set.
        if (!titleString.isNullOrEmpty()) {
            val baseActivity: BaseActivity<*> = activity as BaseActivity<*>
            baseActivity.initToolBar(titleString!!)
        }

    }

    override fun showLoading(msg: String?) {
        //这里要区分一下多状态布局加载中和下拉刷新中
        //当多状态mEmptyLayout不为null的时候去加载多状态布局
        if (mEmptyLayout != null) {
            // 1: loading status
            mEmptyLayout!!.setEmptyStatus(1)
            // Pull-to-refresh is turned off while the multi-state layout shows loading, so a
            // second load cannot start from a pull.
            SwipeRefreshHelper.enableRefresh(mSwipeRefresh, false)
        } else {
            // Returns if a dialog is already showing, so repeated calls do not stack dialogs.
            if (mProgressDialog != null) {
                mProgressDialog!!.let {
                    if (it.isVisible) {
                        return
                    }
                }
            }
            val title = getString(R.string.prompt)
            // A null or empty message falls back to the default loading text.
            val msgStr = if (msg.isNullOrEmpty())
                getString(R.string.loading)
            else
                msg
            // Dismisses any earlier, non-visible instance before replacing the reference.
            mProgressDialog?.dismissAllowingStateLoss()
            mProgressDialog = ProgressDialog.getInstance(title, msgStr)
            mProgressDialog!!.show(childFragmentManager, "LOADING")
        }
    }

    override fun hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout!!.hide()
            //加载结束之后需要将EnableRefersh的状态在设置一下，
            //公用一个控件的时候，状态被改变了
            SwipeRefreshHelper.enableRefresh(mSwipeRefresh, mSwipeRefreshEnable)
            // Stops the refresh spinner in case the load was started by a pull.
            SwipeRefreshHelper.controlRefresh(mSwipeRefresh, false)
        } else {
            mProgressDialog?.dismissAllowingStateLoss()
        }
    }

    override fun showNetError() {
        ToastUtil.showToast(R.string.network_not_available)
    }


    /**
     * Created once and cached, so registration always uses the same provider.
     */
    override val lifecycleProvider: RxBus.MyLifecycleProvider
        get() {
        if (provider == null) {
            provider = RxBus.MyLifecycleProvider().setFragmentProvider(this)
        }
        return provider!!
    }


    override fun onDestroy() {
        super.onDestroy()
        if (mPresenter != null) {
            mPresenter?.destroy()
        }
        unRegisterRxbus()
        if (unbinder != null) {
            unbinder!!.unbind()
        }
        // Runs after unbind, which clears the bound fields. mEmptyLayout is then null and this
        // call takes the dialog branch.
        hideLoading()
    }

    override fun showError(msg: String?) {
        var msg = msg
        // A null or empty message is replaced with the generic request error text.
        if (msg.isNullOrEmpty()) {
            msg = getString(R.string.request_error)
        }
        ToastUtil.showToast(msg)
    }

    fun showError(msg: Int) {
        ToastUtil.showToast(msg)
    }

    override fun isfinished(): Boolean {
        // Reports finished whenever the fragment is not currently added to an activity.
        return !isAdded
    }

    protected abstract fun attachLayoutRes(): Int

    protected abstract fun initInjector()

    protected abstract fun initViews()

    private var rxPermissions: RxPermissions? = null

    override fun requestPermission(vararg permissions: String): Observable<Permission> {
        if (rxPermissions == null) {
            // Created on first request with the host activity and reused afterwards.
            rxPermissions = RxPermissions(this.requireActivity())
        }
        // Emits one combined Permission result for all requested permissions.
        return rxPermissions!!.requestEachCombined(*permissions)
    }

    private var unbinder: Unbinder? = null

    private var registeredRxbus = false

    private var provider: RxBus.MyLifecycleProvider? = null

    /**
     * 多状态和下拉刷新控件共存的时候初始化下拉刷新的setting
     */
    private fun initSwipeRefresh() {
        if (mSwipeRefresh != null) {
            SwipeRefreshHelper.init(mSwipeRefresh!!, object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Pull-to-refresh passes true. The lazy first load and onRetry pass false, so
                    // subclasses can tell a refresh from a fresh load.
                    updateViews(true)
                }
            })
            SwipeRefreshHelper.enableRefresh(mSwipeRefresh, mSwipeRefreshEnable)
        }
    }

    /**
     * Default does nothing. Subclasses load their data here.
     */
    open fun updateViews(isRefresh: Boolean) {

    }

    open fun finish() {
        val fm = childFragmentManager
        // Pops a child fragment if any exists, otherwise delegates to the activity's back
        // handling. The activity!! throws if the fragment is detached.
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else {
            activity!!.onBackPressed()
        }
    }

    fun registerRxbus() {
        // The flag keeps the fragment from registering twice.
        if (!registeredRxbus) {
            registeredRxbus = true
            appComponent.rxBus.register(this, lifecycleProvider)
        }
    }

    private fun unRegisterRxbus() {
        if (registeredRxbus) {
            appComponent.rxBus.unRegister(this)
        }
        // The presenter is unregistered on every destroy, even if registerRxbus was never called.
        appComponent.rxBus.unRegister(mPresenter)
    }

    fun postEvent(any: BaseEvent) {
        appComponent.rxBus.post(any)
    }

    fun onActivityRestart() {
        val fragmentManager = childFragmentManager
        val fragments: List<Fragment> = fragmentManager.getFragments()
        // Forwards the restart to each visible child BaseFragment, which forwards it to its own
        // children in turn.
        for (nowvisiblefragment in fragments) {
            if (nowvisiblefragment is BaseFragment<*>) {
                if (nowvisiblefragment.isVisible) {
                    (nowvisiblefragment as BaseFragment<*>).onActivityRestart()
                }
            }
        }
    }

    /**
     * Same as the two-argument form with a null parameter.
     */
    fun invokeOnUiThread(block: (Array<out Any>?) -> Unit) = invokeOnUiThread(block, null)

    fun invokeOnUiThread(block: (Array<out Any>?) -> Unit, param: Array<out Any>? = null) {
        val fragmentActivity = activity
        // Runs the block only while this view is alive and the activity is either absent or not
        // destroyed. It posts through mContext, which onCreate set.
        if ((fragmentActivity == null || !fragmentActivity.isDestroyed) && !isDestoryed) {
            mContext.runOnUiThread { block(param) }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

}
