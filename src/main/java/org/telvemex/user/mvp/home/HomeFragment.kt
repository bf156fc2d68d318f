/*
 * Builds the home screen: a tab bar over a view pager whose first page is the device management
 * fragment and whose second is a bare Fragment. Dagger injection supplies pagerAdapter and the
 * presenter, and initViews reads pagerAdapter, so injection must run first or the lateinit access
 * throws. Clicking the add button only posts a UI event on the bus. The presenter calls
 * setNewAppVersion to show an update dialog. editMode and exitEditMode let the host ask the device
 * page about its edit mode.
 */
package org.telvemex.user.mvp.home

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_home.*
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.mvp.base.dialog.ConfirmDialog
import org.telvemex.library.rxbus.event.UiEvent
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.user.R
import org.telvemex.user.contact.DeviceContact
import org.telvemex.user.injector.components.DaggerHomeComponent
import org.telvemex.user.injector.modules.HomeModule
import org.telvemex.user.module.AppVersionInfo
import org.telvemex.user.mvp.home.manage.DeviceManageFragment

class HomeFragment : BaseFragment<HomePresenter>(), DeviceContact.View {

    @Inject
    lateinit var pagerAdapter: ViewPagerAdapter

    /**
     * This stays null until initViews runs; before then editMode returns false and exitEditMode
     * returns null.
     */
    var deviceManageFragment: DeviceManageFragment? = null
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_home
    }

    override fun initInjector() {
        DaggerHomeComponent.builder()
            .applicationComponent(appComponent)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        viewPager.adapter = pagerAdapter
        gTabLayout.setTabTextColorsId(R.color.major_text_color)
        gTabLayout.setupWithViewPager(viewPager)
        // The same margin is used as left and right indicator padding, with zero top and bottom.
        resources.getDimension(R.dimen.content_margin_middle).toInt().apply {
            gTabLayout.setIndicatorPadding(this, 0, this, 0)
        }
        deviceManageFragment = DeviceManageFragment()
        // Titles and fragments are paired by position: equipment goes with deviceManageFragment
        // and room goes with the bare Fragment.
        pagerAdapter.setList(
            mutableListOf(
                getString(R.string.equipment),
                getString(R.string.room)
            ), mutableListOf(
                deviceManageFragment!!, Fragment()
            )
        )

        fbAdd.setOnSafeClickListener {
            // The fragment adds nothing itself and leaves the action to whatever subscriber
            // handles UiEvent type 2.
            postEvent(UiEvent(2))
        }
    }

    override fun setNewAppVersion(version: AppVersionInfo) {
        ConfirmDialog.newInstance(
            version.message, "", listener = object : BaseDialog.OnDialogClickListener {
                // The positive button opens version.path with ACTION_VIEW.
                override fun onPositiveClickListener() {
                    ActivityUtils.startActivity(
                        mContext,
                        Intent.ACTION_VIEW,
                        Uri.parse(version.path)
                    )
                }

                // The negative button does nothing here.
                override fun onNegativeClickListener() {

                }

            }
        ).show(childFragmentManager, "DIALOG_VERSION")
    }

    fun editMode(): Boolean {
        return deviceManageFragment?.isEditMode()?:false
    }

    /**
     * The result is nullable because the call is skipped when no device fragment exists yet.
     */
    fun exitEditMode(): Unit? {
        return deviceManageFragment?.exitEditMode()
    }
}
