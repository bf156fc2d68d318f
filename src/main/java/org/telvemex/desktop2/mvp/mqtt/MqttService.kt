/*
 * Keeps one MQTT session to the IoT server alive while the service runs and answers RPC requests
 * sent to this device. onCreate registers on the RxBus and fetches a token; a successful token
 * runs initData, which builds the client, options and listeners, then connect subscribes to the
 * RPC request wildcard. Incoming payloads are parsed, kept only if addressed to this device's
 * uuid, and reposted as bus events, and handleRxBusEvent publishes a result on the matching
 * response topic. Events that arrive before a token or a connection exists wait in preformCmd
 * until a subscription succeeds, and failed connections are retried through the handler until the
 * service is destroyed.
 */
package org.telvemex.desktop2.mvp.mqtt

import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import java.util.LinkedList
import kotlin.text.Charsets
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.telvemex.desktop2.Application
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.desktop2.mqtt.MqResponsePackageEvent
import org.telvemex.desktop2.mqtt.MqResultPackageEvent
import org.telvemex.library.App
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.NetUtil
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.mvp.base.service.BaseService
import org.telvemex.library.rxbus.Subscribe

class MqttService : BaseService() {
    private val mqttBinder = MqttBinder()
    companion object {
        const val TAG = "MQTT"
        // Paho reads connectionTimeout and keepAliveInterval in seconds, while TIME_RETRY is in
        // milliseconds because it is passed to Handler.postDelayed.
        const val TIMEOUT_CONNECT = 30
        const val TIME_HEART = 150
        const val TIME_RETRY = 5000L
        val mqttServerUrl = AppConstants.IOT_SERVER_URL
        val mqttPort = AppConstants.MQTT_PORT

        // The "+" single-level wildcard matches any final segment; that segment is the request id,
        // which is appended to rpcResponseTopic when replying.
        const val rpcSubscribeRequestTopic = "v1/devices/me/rpc/request/+"
        const val rpcResponseTopic = "v1/devices/me/rpc/response/"
        const val rpcRequestTopic = "v1/devices/me/rpc/request/"
        const val attributesTopic = "v1/devices/me/attributes"
        const val telemetryTopic = "v1/devices/me/telemetry"
        const val attributesSubscribeTopic = "v1/devices/me/attributes"
        const val telemetrySubscribeTopic = "v1/devices/me/telemetry"
    }

    /**
     * Assigned only in initData after a token arrives, so code must check token or isInitialized
     * before touching it, or it throws UninitializedPropertyAccessException.
     */
    lateinit var mqttAndroidClient: MqttAndroidClient

    private lateinit var options: MqttConnectOptions
    private lateinit var token: String
    private lateinit var handler: Handler
    /**
     * Set in onDestroy so that retry stops scheduling reconnect attempts.
     */
    private var bDestoryed: Boolean = false

    /**
     * FIFO queue of response events that arrived before a token or connection; it is drained in
     * order by subscribeListener.onSuccess.
     */
    private val preformCmd = LinkedList<MqResponsePackageEvent>()

    override fun onBinds(intent: Intent?): IBinder {
        return mqttBinder
    }

    override fun onCreate() {
        super.onCreate()
        bDestoryed = false
        LogUtil.debug("mqtt service onCreate")
        // The no-argument Handler binds to the calling thread's looper, so retry runnables run on
        // the thread that created the service.
        handler = Handler()
        registerRxbus()

        requestToken()
    }

    override fun onDestroy() {
        super.onDestroy()
        bDestoryed = true
        LogUtil.debug("mqtt service onDestroy")
        // The client exists only if a token was received, so a service destroyed before that skips
        // disconnect.
        if (this::mqttAndroidClient.isInitialized) {
            try {
                mqttAndroidClient.disconnect()
            } catch (e: Exception) {
                LogUtil.debug(TAG, "断开异常 ${e.message}")
            }
            mqttAndroidClient.unregisterResources();
            mqttAndroidClient.close();
        }
        // Drops pending retry runnables so none reconnects after destruction.
        handler.removeCallbacksAndMessages(null)
        unRegisterRxbus()
    }

    private fun requestToken() {
        IotLoader.instance
                .mqttToken()
                .subscribe(object : LoaderSubscriber<String>(null, true) {
                    override fun onSuccess(ret: String) {
                        LogUtil.debug("mqttToken received")
                        // requestToken can be called again from handleRxBusEvent, so a later token
                        // reply is ignored once one has been stored, keeping the first client and
                        // options.
                        if (this@MqttService::token.isInitialized) return
                        initData(ret)
                        connect()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.debug("mqttToken:$e")
                    }
                })
    }

    private val callback = object : MqttCallbackExtended {
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            LogUtil.debug(TAG, "回调订阅成功 ")
            // With a clean session the broker drops subscriptions on disconnect, so an automatic
            // reconnect must subscribe again; the first connect subscribes through connectListener
            // instead.
            if (reconnect) {
                try {
                    mqttAndroidClient.subscribe(arrayOf(rpcSubscribeRequestTopic), intArrayOf(1), null, subscribeListener)
                } catch (e: MqttException) {
                    LogUtil.debug(TAG, "连接异常 ${e.message}")
                }
            }
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            //new message 数据
            LogUtil.debug(TAG, "新消息到达: ${topic}  ${message}")
            // For topic "v1/devices/me/rpc/request/42" t1 becomes "42"; a null topic leaves t1
            // empty.
            val t = topic?.split("/")
            var t1 = ""
            if (t?.isNotEmpty() == true) {
                t1 = t.last()
            }
            message?.payload?.let {
                val content = String(it, Charsets.UTF_8)
                val event = MqResultPackageEvent.packageResponse(content)
                // Messages that fail to parse or name another mac are dropped; accepted ones post
                // the response event, then the ack, then the parsed event itself.
                if (event != null && event.params.mac == Application.instance.device.uuid) {
                    App.appComponent.rxBus.post(MqResponsePackageEvent(t1))
                    App.appComponent.rxBus.post(MqAckPackageEvent(event.method, t1))
                    LogUtil.debug(TAG, "===>处理消息 ${event}")
                    App.appComponent.rxBus.post(event)
                }
            }
        }

        override fun connectionLost(cause: Throwable?) {
            LogUtil.debug(TAG, "连接断开")
            // Automatic reconnect is also enabled, so retry checks isConnected before connecting
            // to avoid a second attempt.
            retry()
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
            LogUtil.debug(TAG, "消息发送成功")
        }
    }

    /**
     * The token becomes the MQTT username; listeners are built here because they use the client,
     * and they must exist before connect reads connectListener.
     */
    private fun initData(token: String) {
        this.token = token

        //获取mqtt 连接参数
        mqttAndroidClient = MqttAndroidClient(App.instance, "tcp://${mqttServerUrl}:${mqttPort}", "")
        mqttAndroidClient.setCallback(callback)

        options = MqttConnectOptions()
        options.connectionTimeout = TIMEOUT_CONNECT
        options.keepAliveInterval = TIME_HEART// 心跳间隔（秒）
        options.userName = token
        options.isCleanSession = true
        options.isAutomaticReconnect = true
        LogUtil.debug(TAG, "mqttToken set")
        subscribeListener = object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtil.debug(TAG, "订阅成功 ")
                // Each queued event is passed back through handleRxBusEvent, which now finds the
                // client connected and publishes its response.
                while (!preformCmd.isEmpty()) {
                    val event = preformCmd.removeFirst()
                    handleRxBusEvent(event)
                }
            }

            override fun onFailure(asyncActionToken: IMqttToken?, e: Throwable?) {
                LogUtil.debug(TAG, "订阅失败 ${e?.message}")
            }
        }
        connectListener = object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtil.debug(TAG, "连接成功 ")
                try {
                    mqttAndroidClient.subscribe(arrayOf(rpcSubscribeRequestTopic), intArrayOf(1), null, subscribeListener)
                } catch (e: MqttException) {
                    LogUtil.debug(TAG, "连接异常 ${e.message}")
                    // A subscribe that throws is treated like a failed connection and retried
                    // after TIME_RETRY.
                    retry()
                }
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                LogUtil.debug(TAG, "连接失败 ${exception?.message}")
                retry()
            }
        }
    }
    private lateinit var subscribeListener: IMqttActionListener
    private lateinit var connectListener: IMqttActionListener
    private fun connect() {
        mqttAndroidClient.connect(options, null, connectListener)
    }

    private fun forbiddenOperation() {

    }

    /**
     * Each call schedules one attempt five seconds later; nothing is scheduled after onDestroy.
     */
    private fun retry() {
        if (!bDestoryed) {
            handler.postDelayed(object : Runnable{
                override fun run() {
                    if (!mqttAndroidClient.isConnected) {
                        mqttAndroidClient.connect(options, null, connectListener)
                    }
                }
            }, TIME_RETRY)
        }
    }

    @Subscribe
    fun handleRxBusEvent(t: MqResponsePackageEvent) {
        // Events with a null or empty request id are ignored entirely.
        if (!t.requestId.isNullOrEmpty()) {
            // Without a token the event is queued and a token is requested; the token path then
            // connects and, after subscribing, drains the queue.
            if (!this::token.isInitialized) {
                preformCmd.addLast(t)
                requestToken()
                return
            }
            // With no network this event is dropped and everything already queued is discarded
            // too.
            if (!NetUtil.isNetworkAvailable(App.instance)) {
                preformCmd.clear()
                return
            }
            // Queued until a connect and subscription succeed, after which it is replayed from
            // preformCmd.
            if (!mqttAndroidClient.isConnected) {
                preformCmd.addLast(t)
                connect()
                return
            }
            try {
                LogUtil.debug(TAG, "repsponse ${t.requestId}}")
                // For requestId "42" this publishes {"result":true } to
                // "v1/devices/me/rpc/response/42" at QoS 0 with the retained flag set.
                mqttAndroidClient.publish(
                        "${rpcResponseTopic}${t.requestId}",
                        "{\"result\":true }".toByteArray(),
                        0,
                        true,
                        null,
                        object : IMqttActionListener {
                            override fun onSuccess(asyncActionToken: IMqttToken?) {
                                LogUtil.debug(TAG, "发送成功")
                            }

                            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                                LogUtil.debug(TAG, "发送失败")
                            }
                        }
                )
            } catch (e: Exception) {
                LogUtil.debug(TAG, "发送失败${e.message}")
            }
        }
    }

    /**
     * Lets a client bound in the same process get this service instance directly.
     */
    inner class MqttBinder : Binder() {
        fun getService(): MqttService {
            return this@MqttService
        }
    }
}
