/*
 * Shows a connection tip screen whose button opens DeviceBindActivity, and closes itself when a
 * device-change bus event of type 1 arrives.
 */
package org.telvemex.fount.ui.activity

import android.view.View

import kotlinx.android.synthetic.main.activity_connection_tip.*

import org.telvemex.fount.R
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe

class ConnectionTipActivity : BaseActivity<SimplePresenter>(), View.OnClickListener {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_connection_tip
    }

    override fun initViews() {
        initToolBar(R.string.add_tap)
        btn_bind.setOnClickListener(this)
        registerRxbus()
    }

    override fun onClick(v: View) {
        // Only btn_bind is given this listener, so any click here opens binding.
        launch(DeviceBindActivity::class.java)
    }

    @Subscribe
    fun onEvent(e: EventDeviceChange) {
        if (e.type == 1)
            finish()
    }

}
