/*
 * Offers two actions for one device passed in as the "data" argument: start live monitoring by
 * posting a home event and closing the host activity, or open the history screen for that device
 * through a route. The fragment finishes if the device is missing, and it needs no injection
 * because it uses the simple presenter.
 */
package org.telvemex.desktop.mvp.home.remote

import android.os.Bundle
import kotlinx.android.synthetic.main.fragment_desktop_remote_monitor.*
import org.telvemex.desktop.R
import org.telvemex.desktop.mvp.home.HomeEvent
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener

class RemoteMonitorFragment:BaseFragment<SimplePresenter>(){
    companion object{

        fun getInstance(device: YimuDevice):RemoteMonitorFragment{
            return RemoteMonitorFragment().apply {
                arguments=Bundle().put("data",device)
            }
        }
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_desktop_remote_monitor


    override fun initViews() {
        // The !! requires arguments to be set, as getInstance does; only a missing device reaches
        // the finish branch.
        val desktopDetail=arguments!!.getParcelable<YimuDevice>("data")

        if(desktopDetail==null){
            finish()
            return
        }

        tvSubTitle.text=getString(R.string.remote_operation_monitor)


        btnMonitor.setOnSafeClickListener {
            postEvent(HomeEvent(1))
            // The host activity closes right after the event is posted, so the monitor action
            // leaves this screen.
            mContext?.finish()
        }

        btnHistory.setOnSafeClickListener {
            val bundle= Bundle().put("type",3).put("device",desktopDetail)
            ActivityUtils.startActivity("/fount/history",bundle,context = mContext)
        }
    }

    override fun initInjector() {

    }


}
