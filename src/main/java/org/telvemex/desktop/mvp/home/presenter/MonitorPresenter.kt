/*
 * Runs water-quality measurements for one device over the event bus. init registers the presenter
 * so that bus events reach onMqEvent, and destroy unregisters it. requestPreRecord loads the last
 * stored record, and requestNewRecord asks over the bus for a new measurement. onMqEvent turns a
 * finished progress report into a TapWaterRecord, shows it and announces it as a
 * WaterRefreshEvent. The cancel flag is shared by the request, cancel and error paths, so the view
 * can tell a user cancel from a failure.
 */
package org.telvemex.desktop.mvp.home.presenter

import io.reactivex.disposables.Disposable

import java.util.Date

import org.telvemex.desktop.contact.DesktopMonitorContact
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mqtt.model.MonitorData
import org.telvemex.desktop.mqtt.model.ProgressBean
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.rxbus.BaseEvent
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe

class MonitorPresenter(private val mView: DesktopMonitorContact.View,
                       private val device: YimuDevice,
                       private val rxBus: RxBus) : DesktopMonitorContact.Presenter {
    /**
     * 取消测试
     */
    private var cancel = false

    override fun init() {
        rxBus.register(this, mView.lifecycleProvider)
    }

    override fun requestPreRecord() {
        DesktopLoader.instance
                .getLastRecord(device.deviceId!!)
                .subscribe(object : LoaderSubscriber<TapWaterRecord>(mView, true, false) {
                    override fun onSuccess(t: TapWaterRecord) {
                        // true marks the stored record; a finished live measurement is passed with
                        // false.
                        mView.setRecord(t, true)
                    }
                })
    }

    override fun requestNewRecord() {
        // Cleared so that a cancel from an earlier run does not mark a later error as cancelled.
        cancel = false
        rxBus.post(MqConstants.DesktopRequestEvent.monitor)
    }

    override fun cancelRequestRecord() {
        cancel = true
    }

    private var disposable: Disposable? = null

    override fun destroy() {
        disposable?.dispose()
        rxBus.unRegister(this)
    }

    @Subscribe
    fun onMqEvent(event: MqConstants.DesktopMqEvent) {
        when (event.type) {
            6 -> {
                if (event.accepted)
                    return
                else {
                    // For example, progress 60 shows nothing, while progress 100 builds the record
                    // below.
                    val bean = event.params!![0] as ProgressBean<MonitorData>
                    // Only a finished measurement produces a record
                    if (bean.progress >= 100) {
                        val record = TapWaterRecord()
                        record.score = bean.data!!.score
                        record.toc = bean.data!!.toc
                        record.tds = bean.data!!.tds
                        record.cod = bean.data!!.cod
                        record.date = bean.data!!.date
                        mView.setRecord(record, false)
                        rxBus.post(WaterRefreshEvent(record.date))
                        disposable?.dispose()
                    }
                }
            }
            400 -> {
                // Reports true if cancelRequestRecord ran since the last requestNewRecord, and
                // false otherwise.
                mView.requestRecordError(cancel)
            }
        }
    }

    class WaterRefreshEvent(val date: Date) : BaseEvent(0)
}
