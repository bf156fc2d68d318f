/*
 * Container activity that places a BrandFragment in its layout. It finishes when an
 * EventDeviceChange with type 1, 11, 13, 15 or 21 arrives on the rx bus.
 */
package org.telvemex.user.mvp.home

import androidx.fragment.app.Fragment

import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.user.R

class DeviceBrandActivity : BaseActivity<SimplePresenter>() {
    override fun attachLayoutRes() = R.layout.activity_device_brand

    override fun initInjector() {
        // onEvent receives EventDeviceChange only after this registration.
        registerRxbus()
    }

    override fun initViews() {
        addFragment(R.id.flContainer, BrandFragment(), "FRAGMENT_TYPE_ADD")
    }

    @Subscribe
    fun onEvent(event: EventDeviceChange) {
        when (event.type) {
            11,
            13,
            15,
            21,
            1 -> {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Finishes directly without calling super, so the back press never goes through the
        // default handling.
        finish()
    }
}
