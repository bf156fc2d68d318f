/*
 * Fetches MQTT credentials through DesktopLoader, builds a Paho Android client from them,
 * connects, subscribes to the response topic, then publishes request events received on the RxBus
 * to the request topic. Incoming messages are decoded and posted back on the RxBus as response
 * events. Events that arrive before credentials exist, or while the client is disconnected, wait
 * in preformCmd and are replayed in order once the subscription succeeds. Each failed connect
 * schedules another attempt after TIME_RETRY, and onDestroy disconnects, releases the client and
 * drops pending retries.
 */
package org.telvemex.desktop.mvp.mqtt

import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder

import com.google.gson.Gson

import java.util.LinkedList

import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.telvemex.desktop.Application
import org.telvemex.desktop.R
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.desktop.model.MqToken
import org.telvemex.desktop.mqtt.Decoder
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mqtt.MqPackage
import org.telvemex.desktop.mqtt.Request
import org.telvemex.desktop.mqtt.Response
import org.telvemex.library.App
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.NetUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.service.BaseService
import org.telvemex.library.rxbus.Subscribe

/** Desktop mqtt服务 */
class MqttService : BaseService() {
    /**
     * Stays null until the first token request succeeds; handleRxBusEvent and requestToken's
     * callback both use it to tell whether the client has been set up.
     */
    private var token: MqToken? = null
    /**
     * Assigned only in initData, so it exists only after a token arrives; onDestroy checks
     * isInitialized because the service can end before that.
     */
    private lateinit var mqttAndroidClient: MqttAndroidClient
    private lateinit var options: MqttConnectOptions
    private lateinit var handler: Handler
    private lateinit var connectListener: IMqttActionListener
    private lateinit var subscribeListener: IMqttActionListener
    private val mqttBinder = MqttBinder()
    /**
     * FIFO holding area for request events that could not be sent yet.
     */
    private val preformCmd = LinkedList<MqConstants.DesktopRequestEvent>()

    private val callback = object : MqttCallbackExtended {
        /** 连接完成后回调 */
        override fun connectComplete(isReconnect: Boolean, serverURI: String?) {
            LogUtil.debug(TAG, "回调订阅成功 ")
            // The first subscribe is issued by connectListener; after an automatic reconnect with
            // a clean session the broker has dropped the subscription, so it is renewed here.
            if (isReconnect) {
                try {
                    // Subscribes the response topic at QoS 1.
                    token?.let { mqttAndroidClient.subscribe(arrayOf(it.responseTopic), intArrayOf(1), null, subscribeListener) }
                } catch (e: MqttException) {
                    LogUtil.debug(TAG, "订阅异常 ${e.message}")
                }
            }
        }

        /** 新消息到达 */
        override fun messageArrived(topic: String?, message: MqttMessage?) {
            LogUtil.debug(TAG, "新消息到达: $topic  $message")
            if (message?.payload != null) {
                val payload = message!!.payload
                val mp = MqPackage.packageResponse(String(payload))
                val response = Decoder.decode(mp)
                // EMPTY responses are dropped without notice, and FORBIDDEN goes to
                // forbiddenOperation instead of the bus.
                if (response != Response.EMPTY) {
                    if (response == Response.FORBIDDEN){
                        forbiddenOperation()
                    }else{
                        LogUtil.debug(TAG, "===>处理消息 $response")
                        Application.instance.rxBus.post(MqConstants.DesktopMqEvent.toEvent(response))
                    }
                }
            }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
            LogUtil.debug(TAG, "消息发送成功")
        }

        /** 连接断开 */
        override fun connectionLost(cause: Throwable?) {
            LogUtil.debug(TAG, "连接断开")
            // Only a toast is shown here; reconnecting is left to isAutomaticReconnect in options.
            ToastUtil.showToast(R.string.desktop_connection_lost)
        }
    }

    override fun onCreate() {
        super.onCreate()
        handler = Handler()
        registerRxbus()
        // The token request starts as soon as the service is created, before anything binds.
        requestToken()
    }

    override fun onBinds(intent: Intent?): IBinder {
        return mqttBinder
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::mqttAndroidClient.isInitialized) {
            // Disconnect errors are swallowed so unregisterResources and close still run.
            try {
                mqttAndroidClient.disconnect()
            } catch (e: Exception) {

            }
            mqttAndroidClient.unregisterResources()
            mqttAndroidClient.close()
        }
        // Removes pending retry runnables so none touches the closed client.
        handler.removeCallbacksAndMessages(null)
        unRegisterRxbus()
    }

    /** 注册Mqtt相关 */
    private fun requestToken() {
        // Throws if the device has no deviceId.
        DesktopLoader.instance
                .requestMQTTToken(Application.instance.device.deviceId!!)
                .subscribe(object : LoaderSubscriber<MqToken>(null, true) {
                    override fun onSuccess(token: MqToken) {
                        // requestToken can run several times, once per event queued while token is
                        // null; for example, two early events send two requests, and the second
                        // onSuccess returns here so the client is not rebuilt.
                        if (this@MqttService.token != null) return
                        initData(token)
                        connect()
                    }
                })
    }


    private fun initData(mqToken: MqToken) {
        token = mqToken
        // 创建MQTTClient
        mqttAndroidClient = MqttAndroidClient(App.instance, "${mqToken.protocol}://${mqToken.host}:${mqToken.port}", mqToken.clientId)
        mqttAndroidClient.setCallback(callback)
        // 设置参数
        options = MqttConnectOptions().apply {
            // Paho takes both values in seconds: 30 s to connect, 150 s between keep-alive pings.
            connectionTimeout = TIMEOUT_CONNECT // 连接超时时间
            keepAliveInterval = TIME_HEART // 心跳包发送间隔时间
            userName = mqToken.name // name
            password = mqToken.password.toCharArray() // password
            // A clean session makes the broker forget subscriptions across connections, which is
            // why connectComplete resubscribes.
            isCleanSession = true
            isAutomaticReconnect = true
        }

        LogUtil.debug(TAG, "token $mqToken")
        // 订阅监听
        subscribeListener = object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtil.debug(TAG, "订阅成功 ")
                // Events held by handleRxBusEvent are replayed only after the response topic is
                // subscribed, so their replies can be received. addLast adds at the tail and
                // removeFirst takes from the head, so held events are sent in arrival order.
                while (!preformCmd.isEmpty()) {
                    val o = preformCmd.removeFirst()
                    handleRxBusEvent(o)
                }
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                LogUtil.debug(TAG, "订阅失败 ${exception?.message}")
            }
        }
        // 连接监听
        connectListener = object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtil.debug(TAG, "连接成功 ")
                try {
                    // Subscribing only after the connect succeeds; replay of queued events waits
                    // for subscribeListener.
                    mqttAndroidClient.subscribe(arrayOf(mqToken.responseTopic), intArrayOf(1), null, subscribeListener)
                } catch (e: MqttException) {
                    LogUtil.debug(TAG, "连接异常 ${e.message}")
                    retry()
                }
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                LogUtil.debug(TAG, "连接失败 ${exception?.message}")
                retry()
            }
        }
    }

    /** 连接服务器 */
    private fun connect() {
        // Asynchronous; the outcome arrives through connectListener.
        mqttAndroidClient.connect(options, null, connectListener)
    }

    /** 开启重试 */
    private fun retry() {
        // Runs once after 5000 ms and reconnects only if still disconnected; a further failure
        // reaches connectListener.onFailure, which schedules the next attempt.
        handler.postDelayed({
            if (!mqttAndroidClient.isConnected)
                mqttAndroidClient.connect(options, null, connectListener)
        }, TIME_RETRY)
    }

    /** 接收RxBus */
    @Subscribe
    fun handleRxBusEvent(t: MqConstants.DesktopRequestEvent) {
        // Without a token the event is queued and a new token request is made; it is sent later
        // from subscribeListener.
        if (token == null) {
            preformCmd.addLast(t)
            requestToken()
            return
        }
        // When offline the event is not queued: an ERROR response is posted on the bus and a toast
        // is shown, and the request is lost.
        if (!NetUtil.isNetworkAvailable(App.instance)) {
            Application.instance.rxBus.post(MqConstants.DesktopMqEvent.toEvent(Response.ERROR))
            ToastUtil.showToast(R.string.network_not_available)
            return
        }
        // Disconnected: the event is queued and a connect is started; the subscribe that follows
        // it replays the queue.
        if (!mqttAndroidClient.isConnected) {
            preformCmd.addLast(t)
            connect()
            return
        }
        // 发送消息
        try {
            val device = Application.instance.device
            val mp = MqPackage.createRequest(1, device.type
                    , device.deviceId!!
                    , Application.instance.user.userId,
                    Request.create(t))
            LogUtil.debug(TAG, "发送了${Gson().toJson(mp)}")
            // QoS 0 without the retained flag: the broker does not keep this message on the
            // request topic.
            mqttAndroidClient.publish(token!!.requestTopic, mp.toByteArray(), 0, false, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    // Set only when the publish completes, so it holds the command of the last
                    // request that reached the client successfully; it lives in the companion
                    // object and is shared by every instance.
                    requestCommand = t.command
                    LogUtil.debug(TAG, "发送成功")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    LogUtil.debug(TAG, "发送失败")
                }
            })
        } catch (e: Exception) {
            LogUtil.debug(TAG, "发送失败${e.message}")
        }
    }


    private fun forbiddenOperation() {
    }


    /**
     * Gives bound clients a direct reference to this service instance.
     */
    inner class MqttBinder : Binder() {
        fun getService() = this@MqttService
    }

    companion object {
        const val TAG = "MQTT"
        /**
         * Delay in milliseconds before a reconnect attempt.
         */
        const val TIME_RETRY = 5_000L
        /**
         * Keep-alive interval in seconds.
         */
        const val TIME_HEART = 150
        /**
         * Connection timeout in seconds.
         */
        const val TIMEOUT_CONNECT = 30
        var requestCommand = 0
    }
}
