/*
 * Hosts the home screen, which is a fragment inside a drawer layout with a left drawer and a right
 * drawer that cover the whole screen width. Setup runs in this order: initViews builds the title
 * bar, then the drawers, then adds HomeFragment and registers for bus events. Clicks on the
 * account controls either open dialogs or start other screens, and the nickname and logout actions
 * go through mPresenter. The presenter reports results back through the UserInfoContact.View
 * overrides, which refresh the nickname, avatar and device count. Back presses are handled in a
 * set priority order, and leaving the app needs a second press within a time window.
 */
package org.telvemex.user.mvp.home

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.baidu.android.pushservice.PushManager
import com.google.android.material.navigation.NavigationView

import org.telvemex.library.App
import org.telvemex.library.comm.activity.WebViewActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.InputManagerUtils
import org.telvemex.library.comm.utils.getInt
import org.telvemex.library.comm.utils.getString
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.image.ImageLoader
import org.telvemex.library.model.User
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.mvp.base.dialog.ConfirmDialog
import org.telvemex.library.mvp.base.dialog.InputDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.rxbus.event.UiEvent
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.magicindicator.buildins.UiUtil
import org.telvemex.user.Application
import org.telvemex.user.R
import org.telvemex.user.contact.UserInfoContact
import org.telvemex.user.event.PushEvent
import org.telvemex.user.injector.components.DaggerUserInfoComponent
import org.telvemex.user.injector.modules.UserInfoModule
import org.telvemex.user.mvp.EventBusSign
import org.telvemex.user.mvp.deleteself.DeleteSelfActivity

/**
 * Acts as the view for UserInfoPresenter. It also handles the safe clicks that are routed to it
 * through setOnSafeClickListener(this).
 */
class HomeActivity : BaseActivity<UserInfoPresenter>(), UserInfoContact.View,
    OnSafeClickListener {

    /**
     * Created in initViews. onBackPressed reads it, so a back press before initViews has run would
     * hit an uninitialised lateinit property.
     */
    private lateinit var homeFragment: HomeFragment
    /**
     * Kept so that setNickName can close the nickname dialog once the new name arrives. The input
     * listener in changeNick never dismisses it.
     */
    private var nickNameDialog: InputDialog? = null
    override fun attachLayoutRes(): Int {
        return R.layout.activity_home
    }

    /**
     * Dagger builds the component from the shared appComponent and a UserInfoModule bound to this
     * view, then injects this activity.
     */
    override fun initInjector() {
        DaggerUserInfoComponent.builder().applicationComponent(appComponent)
            .userInfoModule(UserInfoModule(this)).build().inject(this)
    }

    /**
     * Only acts on intents flagged with extra_push. The push fields are posted again as a
     * PushEvent on the app's bus so any subscriber can react to them.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            if (getBooleanExtra("extra_push", false)) {
                // Falls back to -1 for the type and 0 for the code when these extras are missing.
                val type = this.getInt("extra_type", -1)
                val code = this.getInt("extra_code", 0)
                val msgId = this.getString("extra_id")
                val title = this.getString("title")
                val message = this.getString("description")
                Application.instance.rxBus.post(
                    PushEvent(
                        msgId,
                        type,
                        code,
                        title,
                        message
                    )
                )
            }
        }
    }

    /**
     * Read once when the activity is constructed. initNav uses it to pick the avatar URL.
     */
    var user: User = Application.instance.user

    override fun initViews() {
        initTitleBar()
        initNav()
        // The fragment is added under the tag "HOME".
        homeFragment = HomeFragment()
        replaceFragment(R.id.flContainer, homeFragment, "HOME")
        registerRxbus()

        // Both the password-change row and its divider are hidden whenever user.yimuLogin()
        // returns false.
        if (!Application.instance.user.yimuLogin()) {
            findViewById<RelativeLayout>(R.id.tvPasswordModify).visibility = View.GONE
            findViewById<View>(R.id.passwordDividerLeft).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.llAvatar).setOnSafeClickListener {
            changeAvatar()
        }

        // Tapping the header image forwards to the avatar row, so both controls open the same
        // photo chooser.
        findViewById<ImageView>(R.id.ivHeaderLeft).setOnSafeClickListener {
            findViewById<LinearLayout>(R.id.llAvatar).performClick()
        }

        findViewById<RelativeLayout>(R.id.tvPasswordModify).setOnSafeClickListener {
            ActivityUtils.startActivity("/user/password/modify", context = this)
        }
        findViewById<Button>(R.id.btnLogOutLeft).setOnSafeClickListener(this)
        findViewById<Button>(R.id.btnLogOutRight).setOnSafeClickListener(this)
        findViewById<Button>(R.id.btnDeleteUserRight).setOnSafeClickListener(this)
        findViewById<ImageView>(R.id.ivBackUser).setOnSafeClickListener {
            closeNavigation()
        }
        findViewById<ImageView>(R.id.ivBackNav2).setOnSafeClickListener {
            closeNavigation()
        }
        findViewById<TextView>(R.id.tvNick).setOnSafeClickListener(this)
        // This row forwards with a plain click listener to tvNick, whose safe click goes through
        // onSafeClick into changeNick.
        findViewById<LinearLayout>(R.id.llNickRight).setOnClickListener {
            findViewById<TextView>(R.id.tvNick).performClick()
        }
    }

    /**
     * Sets up both drawers and fills in the account panel from the current user and stored
     * preferences.
     */
    private fun initNav() {
        val screenWidth = UiUtil.getScreenWidth(this)
        // Each drawer is widened to the full screen width, so an open drawer covers the whole
        // screen.
        findViewById<NavigationView>(R.id.navViewRight).layoutParams.width =
            screenWidth
        findViewById<NavigationView>(R.id.navViewRight).requestLayout()
        findViewById<NavigationView>(R.id.navViewLeft).layoutParams.width =
            screenWidth
        findViewById<NavigationView>(R.id.navViewLeft).requestLayout()
        // Locking the drawers closed stops swipe gestures from opening them. openDrawer calls in
        // code still work, so the drawers open only from the title tap and the user menu item.
        findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findViewById<NavigationView>(R.id.navViewLeft).findViewById<Toolbar>(R.id.toolbar)
            .setBackgroundColor(resources.getColor(R.color.dark_title_bg))
        findViewById<NavigationView>(R.id.navViewRight).findViewById<Toolbar>(R.id.toolbar)
            .setBackgroundColor(resources.getColor(R.color.dark_title_bg))
        setPAvatar(user.figureUrl ?: "")
        findViewById<TextView>(R.id.tvNick).text = App.instance.user?.nickname.orEmpty()
        refreshDevice()
        findViewById<TextView>(R.id.tvVersion).text =
            getString(R.string.soft_version_, CommonUtil.getVersionName(this))
        findViewById<TextView>(R.id.tvAbout).setOnSafeClickListener(this)
        findViewById<TextView>(R.id.tvProtocol).setOnSafeClickListener(this)
        findViewById<TextView>(R.id.tvPrivacy).setOnSafeClickListener(this)
        val user: User = Application.instance.user
        // Shows the phone number when there is one, otherwise the email, otherwise an empty
        // string.
        findViewById<TextView>(R.id.tvAccount).text =
            if (user.phone.isNullOrEmpty()) if (user.email.isNullOrEmpty()) "" else user.email else user.phone
        findViewById<TextView>(R.id.tvUsername).text = if (user.nickname.isNullOrEmpty()) "" else user.nickname
        // The notification switch defaults to on when no value has been stored.
        findViewById<Switch>(R.id.swNotification).isChecked =
            PreferencesUtils.getBoolean(key = "preference_notification", true)
        // The new state is saved first, then push work is started or stopped to match. The
        // preference therefore stays in step with the switch even if the push call fails.
        findViewById<Switch>(R.id.swNotification).setOnCheckedChangeListener { _, isChecked ->
            PreferencesUtils.putBoolean(key = "preference_notification", isChecked)
            if (isChecked) {
                PushManager.startWork(
                    applicationContext, 0,
                    resources.getString(R.string.baidu_push_id)
                )
            } else {
                PushManager.stopWork(applicationContext)
            }
        }
        // This only applies when policy and privacy are separated. Chinese locales show a separate
        // privacy row and the plain protocol label. Other locales hide the privacy row and use a
        // protocol label that covers both. When the flag is off, the layout's defaults are left as
        // they are.
        if (CommonUtil.isSeparatePolicyAndPrivacy) {
            if (CommonUtil.isChinaLanguage()) {
                findViewById<LinearLayout>(R.id.ll_privacy).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvProtocol).text = getText(R.string.user_protocol)
            } else {
                findViewById<LinearLayout>(R.id.ll_privacy).visibility = View.GONE
                findViewById<TextView>(R.id.tvProtocol).text =
                    getText(R.string.user_protocol_privacy)
            }

        }
        // The delete-account button is shown only when CommonUtil.isSuicideEnabled is set.
        if (CommonUtil.isSuicideEnabled) {
            findViewById<Button>(R.id.btnDeleteUserRight).visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.btnDeleteUserRight).visibility = View.GONE
        }
    }

    /**
     * Shows how many entries are in the current user's iotDevices list.
     */
    override fun refreshDevice() {
        findViewById<TextView>(R.id.tvAggDevice).text =
            getString(R.string.numbers_device, Application.instance.user.iotDevices.size)
    }

    /** The home's title: "我"/"My" without a name; in non-Chinese locales a name gets "'s". */
    private fun homeTitle(name: String?) = getString(
        R.string.nick_home,
        if (name.isNullOrEmpty()) if (CommonUtil.isChinaLanguage()) "我" else "My" else if (CommonUtil.isChinaLanguage()) name else "$name's"
    )

    /**
     * The title text prefers the nickname and falls back to the phone number. For example, a user
     * with no nickname and phone 555 in an English locale gets homeTitle("555"), which gives
     * "555's" inside R.string.nick_home.
     */
    private fun initTitleBar() {
        val name =
            Application.application.user?.nickname ?: Application.application.user?.phone
        initToolBar(homeTitle(name))
        findViewById<FrameLayout>(R.id.flTitle).findViewById<View>(R.id.toolbar)
            .setBackgroundColor(resources.getColor(R.color.dark_title_bg))
        val titleTv = findViewById<FrameLayout>(R.id.flTitle).findViewById<TextView>(R.id.tvTitle)
        titleTv.textSize = 17F
        titleTv.isAllCaps = false
        titleTv.setTextColor(resources.getColor(R.color.major_text_accent_color))
        val tp: TextPaint = titleTv.paint as TextPaint
        tp.isFakeBoldText = true
        // Limiting the title to half the screen width leaves room for the "more" icon placed after
        // it.
        titleTv.maxWidth = UiUtil.getScreenWidth(this) / 2
        this.supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // The title is pinned left with the content margin, so the more icon's offset can be
        // worked out from the title's measured position.
        findViewById<FrameLayout>(R.id.flTitle).findViewById<TextView>(R.id.tvTitle).let {
            val layoutParams = it.layoutParams as Toolbar.LayoutParams
            layoutParams.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.home_content_margin)
            it.requestLayout()

            // Once the title is measured, place the "more" icon just to its right
            it.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself straight away, so the offset is set once.
                    // Otherwise every layout pass would reposition the icon.
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val lp =
                        findViewById<ImageView>(R.id.ivMore).layoutParams as FrameLayout.LayoutParams
                    // Worked example: with the title at left 48px and width 200px on a density-3
                    // screen, the margin is 12 + 200 + 48 = 260px.
                    lp.leftMargin =
                        UiUtil.dip2px(it.context, 4) + it.width + it.left
                    findViewById<ImageView>(R.id.ivMore).requestLayout()
                }
            })
            // Tapping the title opens the left drawer.
            it.setOnSafeClickListener {
                findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(DRAWER_DIRECTION_LEFT)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // The user menu item opens the right drawer.
            R.id.action_user -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(DRAWER_DIRECTION_RIGHT)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Closes both drawers, because either one may be open.
     */
    private fun closeNavigation() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(DRAWER_DIRECTION_LEFT)
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(DRAWER_DIRECTION_RIGHT)
    }

    override fun onSafeClick(v: View) {
        when (v.id) {
            // Both logout buttons ask for confirmation first. Only the positive button logs out,
            // and cancelling does nothing.
            R.id.btnLogOutRight, R.id.btnLogOutLeft -> ConfirmDialog.newInstance(
                getString(R.string.tip_sign_out),
                "",
                object : BaseDialog.OnDialogClickListener {
                    override fun onPositiveClickListener() {
                        logoOut()
                    }

                    override fun onNegativeClickListener() {

                    }
                }
            ).show(supportFragmentManager, null)
            R.id.btnDeleteUserRight -> ActivityUtils.startActivity(this, DeleteSelfActivity::class.java)
            R.id.tvAbout -> ActivityUtils.startActivity("/fount/about", context = this)
            // The protocol and privacy rows open the shared web view with their URLs passed under
            // "http_uri".
            R.id.tvProtocol -> ActivityUtils.startActivity(
                this,
                WebViewActivity::class.java,
                Bundle().put("http_uri", AppConstants.PROTOCOL())
            )
            R.id.tvPrivacy -> ActivityUtils.startActivity(
                this,
                WebViewActivity::class.java,
                Bundle().put("http_uri", AppConstants.PRIVACY())
            )
            R.id.tvNick -> {
                changeNick()
            }
        }
    }

    /**
     * The dialog opens with the current nickname filled in. Invalid input only shows a toast, so
     * the user can edit the name and try again.
     */
    private fun changeNick() {
        nickNameDialog = InputDialog.newInstance(
            getString(R.string.prompt),
            findViewById<TextView>(R.id.tvNick).text.toString(),
            object : InputDialog.Companion.OnInputDialogClickListener{
                override fun onPositiveClickListener(
                    dialog: InputDialog,
                    editText: EditText,
                    text: CharSequence
                ) {
                    var nickname = text.toString()
                    // Validation happens in this order: empty first, then length. NAME_MIN_LENGTH
                    // and NAME_MAX_LENGTH are both inclusive, so "A" (1) and a 21-character name
                    // are rejected, while "Al" and a 20-character name pass.
                    if (nickname.isNullOrEmpty()) {
                        ToastUtil.showToast(R.string.nick_cannot_null)

                    } else if (nickname.length < NAME_MIN_LENGTH || nickname.length > NAME_MAX_LENGTH) {
                        ToastUtil.showToast(
                            getString(R.string.nick_name_range,
                                NAME_MIN_LENGTH, NAME_MAX_LENGTH)
                        )
                    } else {
                        // The keyboard is closed before the presenter call. The dialog itself
                        // stays open until setNickName dismisses it.
                        InputManagerUtils.closeKeyboard(this@HomeActivity)
                        mPresenter!!.updateNickname(nickname)
                    }
                }
            }
        )
        nickNameDialog!!.show(supportFragmentManager, null)
    }

    private fun changeAvatar() {

        val choosePhotoDialog = ChoosePhotoDialog()
        choosePhotoDialog.show(supportFragmentManager, null)

    }

    /**
     * Updates all three places that show the name: the drawer nickname, the toolbar title and the
     * account panel. An empty name turns the title into the nameless form.
     */
    override fun setNickName(name: String) {
        // dismissAllowingStateLoss lets this run even after the activity state has been saved.
        nickNameDialog?.dismissAllowingStateLoss()

        findViewById<TextView>(R.id.tvNick).text = name

        toolbar?.findViewById<TextView>(org.telvemex.library.R.id.tvTitle)?.text = homeTitle(name)
        findViewById<TextView>(R.id.tvUsername).text = if (name.isEmpty()) "" else name
    }

    /**
     * The presenter logs out first. The login screen then starts with NEW_TASK and CLEAR_TASK,
     * which clears this task's back stack, and finish ends this activity as well.
     */
    private fun logoOut() {
        mPresenter!!.logOut()

        ActivityUtils.startActivity(
            "/user/login",
            null,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            this
        )
        finish()
    }

    /**
     * RxBus 事件订阅
     *
     */
    @Suppress("UNUSED")
    @Subscribe()
    fun handleRxBusEvent(t: UiEvent) {
        // Only UI event type 2 is handled, and it opens DeviceBrandActivity. All other types are
        // ignored.
        when (t.type) {
            2 -> {
                ActivityUtils.startActivity(this, DeviceBrandActivity::class.java)
            }
        }
    }

    /**
     * Finishes the activity when a bus event of type 6 arrives. All other types are ignored.
     */
    @Subscribe
    fun onEvent(eventBusSign: EventBusSign) {
        when (eventBusSign.type) {
            6 -> {
                finish()
            }
        }
    }

    /**
     * Back presses are handled in priority order: leave the fragment's edit mode, pop a back-stack
     * entry if more than one exists, close an open drawer, and otherwise go to the double-press
     * exit.
     */
    override fun onBackPressed() {
        if (homeFragment.editMode()) {
            homeFragment.exitEditMode()
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            super.onBackPressed()
        } else if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(DRAWER_DIRECTION_LEFT) || findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(
                DRAWER_DIRECTION_RIGHT
            )
        ) {
            closeNavigation()
        } else if (supportFragmentManager.backStackEntryCount <= 1) {
            exit()
        }
    }

    /**
     * Time of the last first press. It starts at 0, so the first back press always shows the
     * toast.
     */
    private var mExitTime: Long = 0
    private fun exit() {
        // Worked example: a press at 10,000 ms sees 10,000 − 0 > 2000, so it shows the toast and
        // stores 10,000. A second press at 11,500 ms sees 1,500, which is not over 2000, so the
        // activity finishes. Exactly 2000 ms also finishes, because the comparison is strict.
        if (System.currentTimeMillis() - mExitTime > EXIT_DOUBLE_CLICK_DURATION) {
            Toast.makeText(this, R.string.exit_tip, Toast.LENGTH_SHORT).show()
            mExitTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    /**
     * Loads the same path as a circle into both header images, with ic_default as the fallback
     * drawable.
     */
    override fun setPAvatar(path: String) {
        findViewById<ImageView>(R.id.ivHeaderLeft).also {
            ImageLoader.INSTANCE.loadCircle(
                this,
                path,
                it,
                R.drawable.ic_default
            )
        }
        findViewById<ImageView>(R.id.ivHeaderRight).also {
            ImageLoader.INSTANCE.loadCircle(
                this,
                path,
                it,
                R.drawable.ic_default
            )
        }
    }

    companion object {
        /**
         * Upper bound for nickname length, inclusive, checked in changeNick.
         */
        @JvmField val NAME_MAX_LENGTH = 20

        /**
         * Lower bound for nickname length, inclusive.
         */
        @JvmField val NAME_MIN_LENGTH = 2

        /**
         * START and END follow the layout direction, so in right-to-left locales the left drawer
         * sits on the right.
         */
        @JvmField val DRAWER_DIRECTION_LEFT = GravityCompat.START

        @JvmField val DRAWER_DIRECTION_RIGHT = GravityCompat.END

        /**
         * Time window in milliseconds within which a second back press exits.
         */
        @JvmField val EXIT_DOUBLE_CLICK_DURATION = 2000L
    }
}
