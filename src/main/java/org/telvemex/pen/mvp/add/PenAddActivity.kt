/*
 * Hosts the add-device flow. It subscribes to the bus in initViews and, for each AddEvent, places
 * the scan or empty fragment in the container. A scan event also sets the scan title. On back
 * press, a back stack of zero or one entries finishes the activity. With two entries, it pops one
 * and then puts the add title back.
 */
package org.telvemex.pen.mvp.add

import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.pen.R
import org.telvemex.pen.mvp.base.BaseActivity

class PenAddActivity : BaseActivity<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_pen_add
    }

    override fun initInjector() {

    }

    override fun initViews() {
        registerRxbus()
    }

    @Subscribe
    fun onEvent(event: AddEvent) {
        // Only the two AddEvent types are handled, and any other type is ignored.
        when (event.type) {
            AddEvent.EVENT_TYPE_SCAN -> {
                initToolBar(R.string.pen_add_scan_title)
                addFragment(R.id.flContainer, PenScanFragment(), "FRAGMENT_SCAN")
            }
            AddEvent.EVENT_TYPE_EMPTY -> {
                addFragment(R.id.flContainer, PenScanEmptyFragment(), "FRAGMENT_EMPTY")
            }
        }
    }

    override fun onBackPressed() {
        val size = supportFragmentManager.backStackEntryCount
        //如果Fragment栈中当前为空，或者Fragment只盛有一个Fragment，都退出该Activity
        if (size <= 1) {
            finish()
        } else if (size == 2) {
            super.onBackPressed()
            initToolBar(R.string.pen_add_title)
        }
    }


}
