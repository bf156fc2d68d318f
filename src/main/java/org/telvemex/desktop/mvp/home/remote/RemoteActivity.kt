/*
 * Hosts one remote-control screen chosen by the "type" extra: monitor, fresh, UV or favourite
 * fragment, built from parcelable extras. Any other type finishes the activity. After placing the
 * fragment it registers on RxBus, so a TemperatureEvent of type NEW adds a temperature fragment on
 * top. TemperatureEvent is also consumed by RemoteOperationPresenter, which reacts only to type
 * SETTING. Back presses close the activity once at most one back-stack entry remains.
 */
package org.telvemex.desktop.mvp.home.remote

import org.telvemex.desktop.Application
import org.telvemex.desktop.R
import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.model.Favorite
import org.telvemex.library.comm.utils.getInt
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.BaseEvent
import org.telvemex.library.rxbus.Subscribe

class RemoteActivity : BaseActivity<SimplePresenter?>() {

    override fun initInjector() {}
    override fun attachLayoutRes(): Int {
        return R.layout.activity_desktop_remote
    }

    override fun initViews() {
        val name = Application.instance.device.name
        initToolBar(name!!)
        val id = R.id.flContainer
        // A missing type becomes TYPE_NONE, and TYPE_TEMPERATURE has no branch, so both reach
        // finish().
        when (intent.getInt(EXTRA_NAME_TYPE, TYPE_NONE)) {
            TYPE_MONITOR -> {
                // The extras and the parcelable under the right key must be present, or !! throws.
                val monitor = intent.extras!!.getParcelable<YimuDevice>(EXTRA_DEVICE)
                replaceFragment(id, RemoteMonitorFragment.getInstance(monitor!!), "FRAGMENT_MONITOR")
            }
            TYPE_FRESH -> {
                val detail = intent.extras!!.getParcelable<DesktopDetail>(EXTRA_DEVICE_DETAIL)
                replaceFragment(id, RemoteFreshFragment.getInstance(detail!!), "FRAGMENT_FRESH")
            }
            TYPE_UV -> replaceFragment(id, RemoteUvFragment(), "FRAGMENT_UV")
            TYPE_FAVORITE -> {
                // The favourite fragment receives the list and the current index from the detail's
                // favoriteData.
                val favoriteData = intent.extras!!.getParcelable<DesktopDetail>(EXTRA_DEVICE_DETAIL)!!.favoriteData
                replaceFragment(id, RemoteFavoriteFragment.getInstance(favoriteData.data, favoriteData.current),
                        "FRAGMENT_FAVORITE")
            }
            else -> finish()
        }
        registerRxbus()
    }

    @Subscribe
    fun onEvent(event: TemperatureEvent) {
        // Only NEW is handled here, and its first param must be a Favorite; the fragment is added
        // over the current one, not replacing it.
        if (event.type == TemperatureEvent.TEMPERATURE_TYPE_NEW) {
            addFragment(R.id.flContainer,
                    RemoteTemperatureFragment.getInstance(event.params!![0] as Favorite),
                    "FRAGMENT_TEMPERATURE")
        }
    }

    class TemperatureEvent(type: Int, vararg params: Any) : BaseEvent(type, *params) {
        companion object {
            const val TEMPERATURE_TYPE_NEW = 1
            const val TEMPERATURE_TYPE_SETTING = 2
        }
    }

    override fun onBackPressed() {
        // Finishes instead of popping the last entry.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_NAME_TYPE = "type"
        const val EXTRA_DEVICE = "device"
        const val EXTRA_DEVICE_DETAIL = "device_detail"
        const val EXTRA_DEVICE_FAVOURITE = "favourite"
        const val TYPE_NONE = -1
        const val TYPE_MONITOR = 1
        const val TYPE_FRESH = 2
        const val TYPE_UV = 3
        const val TYPE_FAVORITE = 4
        const val TYPE_TEMPERATURE = 5
    }
}
