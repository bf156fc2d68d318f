/*
 * Fragment for the water-quality description page. It reads the current device from Application
 * and opens HistoryActivity when the history row is tapped.
 */
package org.telvemex.cxj.mvp.home.main

import android.widget.LinearLayout

import org.telvemex.cxj.Application
import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.home.history.HistoryActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener

class WaterQualityDesFragment : BaseFragment<SimplePresenter>() {

    private var deviceDetail: IotDeviceDetail? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_cxj_water_quality_des

    override fun initViews() {
        deviceDetail = Application.instance.device

        // The history row is the only interactive view set up here.
        requireView().findViewById<LinearLayout>(R.id.llHistory).setOnSafeClickListener {
            ActivityUtils.startActivity(this,HistoryActivity::class.java)
        }
    }

    /**
     * Nothing is injected for this fragment.
     */
    override fun initInjector() {
    }
}
