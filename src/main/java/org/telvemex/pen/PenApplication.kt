/*
 * Holds app-wide pen state: a dependency component built for one device, the latest device detail,
 * and a configured BLE manager. onInit publishes the singleton and registers on the event bus so
 * onEvent receives device events. Call initInject before reading penAppComponent.
 */
package org.telvemex.pen

import android.app.Application
import com.clj.fastble.BleManager
import com.clj.fastble.scan.BleScanRuleConfig
import java.util.UUID
import org.telvemex.library.App
import org.telvemex.library.IApp
import org.telvemex.library.model.User
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.pen.injector.component.DaggerPenAppComponent
import org.telvemex.pen.injector.component.PenAppComponent
import org.telvemex.pen.injector.modules.PenAppModules
import org.telvemex.pen.model.YimuDeviceDetail

class PenApplication : IApp() {
    lateinit var penAppComponent: PenAppComponent
    var deviceDetail: YimuDeviceDetail? = null
    lateinit var bleManager: BleManager;

    /**
     * Throws a NullPointerException when the app holds no user.
     */
    override val user: org.telvemex.library.model.User
        get() = getApp<App>().user!!

    override fun onInit() {
        setApp<App>(getApp<App>())
        instance = this
        rxBus.register(this, RxBus.MyLifecycleProvider())
    }

    /**
     * BLE is set up first because the module is built with bleManager; every call reconfigures the
     * manager and rebuilds the component.
     */
    fun initInject(device: YimuDevice) {
        initBle()
        penAppComponent = DaggerPenAppComponent.builder().penAppModules(PenAppModules(device, bleManager)).build()
    }

    private fun initBle() {
        bleManager = BleManager.getInstance()
        bleManager.init(getApp<App>() as Application)
        // Zero reconnect attempts, one connection at a time, writes split into 20-byte packets, 60
        // s connect and 5 s operation timeouts.
        bleManager
                .enableLog(true)
                .setReConnectCount(0, 0)
                .setMaxConnectCount(1)
                .setSplitWriteNum(20)
                .setConnectOverTime(60000).operateTimeout = 5000
        val scanRuleConfig = BleScanRuleConfig.Builder()
                .setServiceUuids(arrayOf(UUID.fromString("b8510e22-7500-4608-bafe-6b72c2531e14"))) // 只扫描指定的服务的设备
                .setAutoConnect(false) // 连接时的autoConnect参数
                .setScanTimeOut(10000) // 扫描超时时间
                .build()
        bleManager.initScanRule(scanRuleConfig)
    }

    @Subscribe
    private fun onEvent(event: EventDeviceChange) {
        when {
            // The isInitialized check keeps an event that arrives before initInject from throwing;
            // clearing deviceDetail leaves no detail from before the change.
            event.type == 24 && this::penAppComponent.isInitialized -> {
                penAppComponent.setDevice(event.device!!)
                deviceDetail = null
            }
            // Throws if params is null or empty, or if its first item is not a YimuDeviceDetail.
            event.type == 25 -> deviceDetail = event.params!![0] as YimuDeviceDetail
        }
    }

    companion object {
        lateinit var instance: PenApplication
    }
}
