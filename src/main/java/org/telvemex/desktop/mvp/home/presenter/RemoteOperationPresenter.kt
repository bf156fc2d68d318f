/*
 * Loads a device's detail and its last water-record, fresh and UV dates through DesktopLoader and
 * pushes them into the view, then keeps them current from RxBus events. One shared
 * detailSubscriber handles every reply that returns a DesktopDetail, whether from the detail load
 * or a favourite update. Each such reply refreshes the default favourite temperature and posts a
 * DesktopDetailChangeEvent tagged with the view's class name. Other presenters refresh from that
 * event, while this one only stores it. init must run before any bus event can arrive, and destroy
 * unregisters.
 */
package org.telvemex.desktop.mvp.home.presenter

import org.telvemex.desktop.contact.RemoteOperationContact
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.model.DesktopEvent
import org.telvemex.desktop.model.Favorite
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mqtt.model.ProgressBean
import org.telvemex.desktop.mvp.base.DesktopDetailChangeEvent
import org.telvemex.desktop.mvp.home.remote.RemoteActivity
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe

class RemoteOperationPresenter(private val mView: RemoteOperationContact.View,
                               private val mDevice: YimuDevice,
                               private val mRxBus: RxBus)
    : RemoteOperationContact.Presenter {
    /**
     * Latest known detail; null until a detail reply, setting event or change event arrives, and
     * postDefaultFavouriteTemperature does nothing while it is null.
     */
    private var desktopDetail: DesktopDetail? = null
    private val loader: DesktopLoader
    private val detailSubscriber: LoaderSubscriber<DesktopDetail>

    init {
        loader = DesktopLoader.instance
        // Shared by the detail load and all three favourite updates, so any reply carrying a new
        // detail updates the view and is broadcast.
        detailSubscriber = object : LoaderSubscriber<DesktopDetail>(mView, true, false) {
            override fun onSuccess(detail: DesktopDetail) {
                refresh(detail)
                // The sender tag lets onDetailChange skip a second refresh when this presenter
                // receives its own post.
                mRxBus.post(DesktopDetailChangeEvent(detail, mView.javaClass.name))
            }
        }
    }

    override fun init() {
        // Registration is tied to the view's lifecycle provider; the four requests below are
        // independent and may complete in any order.
        mRxBus.register(this, mView.lifecycleProvider)
        requestDeviceDetail()
        requestLastRecord()
        requestLastRefresh()
        requestLastUv()
    }

    override fun destroy() {
        mRxBus.unRegister(this)
    }

    @Subscribe
    fun onMqEvent(event: MqConstants.DesktopMqEvent) {
        // Events without params are ignored, and only the first param is checked, which must be a
        // ProgressBean.
        val args = event.params ?: return
        val bean = args[0]
        if (bean !is ProgressBean<*>) {
            return
        }
        // Only finished progress (100 or more) updates a date, using the bean's start: type 6 sets
        // the record date, 8 the fresh date, 9 the UV date, and other types are ignored.
        if (bean.progress >= 100) {
            when (event.type) {
                6 -> mView.setLastRecordDate(bean.start)
                8 -> mView.setLastFreshDate(bean.start)
                9 -> mView.setLastUvDate(bean.start)
            }
        }
    }

    @Subscribe
    fun onWaterRecordEvent(event: MonitorPresenter.WaterRefreshEvent) {
        requestLastRecord()
    }

    @Subscribe
    fun onEvent(event: RemoteActivity.TemperatureEvent) {
        if (event.type == RemoteActivity.TemperatureEvent.TEMPERATURE_TYPE_SETTING) {
            // Only SETTING events carry a DesktopDetail as the first param; any other payload
            // makes this cast throw.
            desktopDetail = event.params!![0] as DesktopDetail
            mView.setDefaultFavouriteTemperature(desktopDetail!!.favoriteData.data!![desktopDetail!!.favoriteData.current].temperature)
        }
    }

    @Subscribe
    fun onDetailChange(event: DesktopDetailChangeEvent) {
        desktopDetail = event.detail
        // The detail is always stored, but the view is refreshed only when another view class
        // posted it.
        if (event.from != mView.javaClass.name) {
            refresh(desktopDetail!!)
        }
    }

    /**
     * Shows the temperature of the favourite at index favoriteData.current; throws if data is null
     * or the index is out of range.
     */
    fun refresh(detail: DesktopDetail) {
        desktopDetail = detail
        mView.setDefaultFavouriteTemperature(desktopDetail!!.favoriteData.data!![desktopDetail!!.favoriteData.current].temperature)
    }

    override fun requestLastRecord() {
        // Requires a non-null deviceId; each call subscribes a new one-shot subscriber that sets
        // only its own date.
        loader.getLastRecord(mDevice.deviceId!!)
                .subscribe(object : LoaderSubscriber<TapWaterRecord>(mView, true, false) {
                    override fun onSuccess(record: TapWaterRecord) {
                        mView.setLastRecordDate(record.date)
                    }
                })
    }

    override fun requestLastRefresh() {
        loader.getLastFresh(mDevice.deviceId!!)
                .subscribe(object : LoaderSubscriber<DesktopEvent>(mView, true, false) {
                    override fun onSuccess(event: DesktopEvent) {
                        mView.setLastFreshDate(event.date)
                    }
                })
    }

    override fun requestLastUv() {
        loader.getLastUv(mDevice.deviceId!!)
                .subscribe(object : LoaderSubscriber<DesktopEvent>(mView, true, false) {
                    override fun onSuccess(event: DesktopEvent) {
                        mView.setLastUvDate(event.date)
                    }
                })
    }

    override fun requestDeviceDetail() {
        loader.getDeviceDetail(mDevice.deviceId!!).subscribe(detailSubscriber)
    }

    override fun postCurrentFavouriteTemperature(favorite: Favorite) {
        loader.updateFavourite(mDevice.deviceId!!, favorite).subscribe(detailSubscriber)
    }

    override fun setDefaultFavourite(id: String) {
        loader.setFavouriteDefault(mDevice.deviceId!!, id).subscribe(detailSubscriber)
    }

    override val device: YimuDevice
        get() = mDevice

    override val deviceDetail: DesktopDetail?
        get() = desktopDetail

    /**
     * Sends a copy of the current favourite with only the temperature changed; the reply goes
     * through detailSubscriber.
     */
    override fun postDefaultFavouriteTemperature(temperature: Int) {
        if (desktopDetail != null) {
            loader.updateFavourite(mDevice.deviceId!!, desktopDetail!!.favoriteData.data!![desktopDetail!!.favoriteData.current].copy(temperature = temperature))
                    .subscribe(detailSubscriber)
        }
    }
}
