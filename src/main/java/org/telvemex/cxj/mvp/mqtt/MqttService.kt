/*
 * Keeps an MQTT session to the IoT server for this device and bridges it with the app's RxBus. On
 * creation the service fetches a token, builds the Paho client with that token as user name,
 * connects, and on success subscribes to the RPC request wildcard topic. Incoming requests
 * addressed to this device are parsed and posted to the bus as an ack event and a result event.
 * Ack events with a request id come back through handleRxBusEvent and are published to the
 * matching response topic. Acks that arrive before a token or connection exists wait in preformCmd
 * until the subscription succeeds.
 */
package org.telvemex.cxj.mvp.mqtt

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
import org.telvemex.cxj.Application
import org.telvemex.cxj.R
import org.telvemex.cxj.mqtt.MqAckPackageEvent
import org.telvemex.cxj.mqtt.MqResultPackageEvent
import org.telvemex.library.App
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.NetUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.mvp.base.service.BaseService
import org.telvemex.library.rxbus.Subscribe

class MqttService : BaseService() {

    companion object {
        const val TAG = "MQTT"
        val mqttServerUrl: String = AppConstants.IOT_SERVER_URL
        val mqttPort: Int = AppConstants.MQTT_PORT
        /**
         * TIMEOUT_CONNECT and TIME_HEART go into MqttConnectOptions as connectionTimeout and
         * keepAliveInterval, which Paho reads as seconds; TIME_RETRY is a Handler delay in
         * milliseconds.
         */
        const val TIMEOUT_CONNECT = 30
        const val TIME_HEART = 150
        const val TIME_RETRY = 5000L
        const val rpcRequestTopic = "v1/devices/me/rpc/request/"
        const val rpcResponseTopic = "v1/devices/me/rpc/response/"
        /**
         * "+" is the MQTT single-level wildcard, so this matches rpcRequestTopic followed by one
         * request id segment, which messageArrived recovers by stripping rpcRequestTopic off
         * again.
         */
        const val rpcSubscribeRequestTopic = "v1/devices/me/rpc/request/+"
        const val attributesTopic = "v1/devices/me/attributes"
        const val telemetryTopic = "v1/devices/me/telemetry"

        const val attributesSubscribeTopic = "v1/devices/me/attributes"
        const val telemetrySubscribeTopic = "v1/devices/me/telemetry"
    }

    /**
     * Set in onCreate and onDestroy; retry reads it so no reconnect is scheduled once the service
     * is destroyed.
     */
    private var bDestoryed = false
    private val mqttBinder = MqttBinder()
    /**
     * Null until the first token arrives; once set, later token successes return early, so the
     * client and listeners are built only once per service instance.
     */
    private var token: String? = null
    private lateinit var options: MqttConnectOptions
    private lateinit var mqttAndroidClient: MqttAndroidClient
    private lateinit var connectListener: IMqttActionListener
    private lateinit var subscribeListener: IMqttActionListener
    /**
     * FIFO of acks that could not be published yet, filled by handleRxBusEvent while there is no
     * token or no connection and drained by subscribeListener.onSuccess.
     */
    private val preformCmd = LinkedList<MqAckPackageEvent>()
    private val callback = object : MqttCallbackExtended {
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            LogUtil.debug("MQTT", "\u56de\u8c03\u8ba2\u9605\u6210\u529f ")
            // The first subscription is made by connectListener; with a clean session the broker
            // drops subscriptions, so automatic reconnects must subscribe again here.
            if (reconnect) {
                try {
                    mqttAndroidClient.subscribe(arrayOf(rpcSubscribeRequestTopic), intArrayOf(1), null, subscribeListener)
                } catch (e: MqttException) {
                    LogUtil.debug(TAG, "\u8fde\u63a5\u5f02\u5e38 ${e.message}")
                }
            }
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            LogUtil.debug("MQTT", "\u65b0\u6d88\u606f\u5230\u8fbe: $topic  $message")
            message?.payload?.let {
                val str = String(it)
                val event = MqResultPackageEvent.packageResponse(str)
                // Only parsed requests whose params.mac equals this device's uuid are handled;
                // others are dropped. The ack's requestId is the topic minus rpcRequestTopic, e.g.
                // ".../rpc/request/42" gives "42"; a null topic gives "", which handleRxBusEvent
                // ignores.
                if (event != null && event.params.mac == Application.instance.device.uuid) {
                    Application.instance.rxBus.post(
                        MqAckPackageEvent(
                            method = event.method,
                            requestId = topic?.removePrefix(rpcRequestTopic) ?: ""
                        )
                    )
                    LogUtil.debug("MQTT", "===>\u5904\u7406\u6d88\u606f $event")
                    Application.instance.rxBus.post(event)
                }
            }
        }

        override fun connectionLost(cause: Throwable?) {
            LogUtil.debug("MQTT", "\u8fde\u63a5\u65ad\u5f00")
            // Only notifies the user; reconnecting is left to isAutomaticReconnect set in
            // initData.
            ToastUtil.showToast(R.string.cxj_connection_lost)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
            LogUtil.debug("MQTT", "\u6d88\u606f\u53d1\u9001\u6210\u529f")
        }
    }

    /**
     * Returned from onBinds so a bound component gets this service instance directly.
     */
    inner class MqttBinder : Binder() {
        val service: MqttService
            get() = this@MqttService
    }

    private lateinit var handler: Handler

    override fun onCreate() {
        super.onCreate()
        bDestoryed = false
        LogUtil.debug("mqtt service onCreate")
        // Created without a looper argument, so it uses the looper of the thread running onCreate,
        // and retry runnables run there.
        handler = Handler()
        registerRxbus()
        requestToken()
    }

    override fun onBinds(intent: Intent?): IBinder {
        return mqttBinder
    }

    override fun onDestroy() {
        super.onDestroy()
        bDestoryed = true
        LogUtil.debug("mqtt service onDestroy")
        // The client exists only after a token arrived. Disconnect errors are swallowed so
        // unregisterResources and close still run.
        if (this::mqttAndroidClient.isInitialized) {
            try {
                mqttAndroidClient.disconnect()
            } catch (e: Exception) {
            }
            mqttAndroidClient.unregisterResources()
            mqttAndroidClient.close()
        }
        // Drops any pending retry runnable so none runs after destruction.
        handler.removeCallbacksAndMessages(null)
        unRegisterRxbus()

    }

    private fun requestToken() {
        IotLoader.instance.mqttToken().subscribe(object : LoaderSubscriber<String>(null, true) {
            override fun onSuccess(token: String) {
                LogUtil.debug("mqttToken:$token")
                // Guards against several overlapping token requests each building a new client.
                if (this@MqttService.token != null) return
                this@MqttService.initData(token)
                connect()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.debug("mqttToken:$e")
            }
        })
    }

    private fun forbiddenOperation() {
    }

    private fun initData(token: String) {
        this.token = token
        mqttAndroidClient =
            MqttAndroidClient(App.getInstance(), "tcp://$mqttServerUrl:${mqttPort}", "")
        mqttAndroidClient.setCallback(callback)
        options = MqttConnectOptions().apply {
            connectionTimeout = TIMEOUT_CONNECT
            keepAliveInterval = TIME_HEART
            userName = token
            // A clean session starts with no stored subscriptions, which is why both connect paths
            // subscribe explicitly.
            isCleanSession = true
            isAutomaticReconnect = true
        }
        LogUtil.debug(TAG, "mqttToken $token")
        subscribeListener = object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtil.debug(TAG, "\u8ba2\u9605\u6210\u529f ")
                // Replay the commands that were queued while not connected
                while (!preformCmd.isEmpty()) {
                    // Each queued ack goes back through handleRxBusEvent, so the token, network
                    // and connection checks run again for it.
                    handleRxBusEvent(preformCmd.removeFirst())
                }
            }

            override fun onFailure(asyncActionToken: IMqttToken?, e: Throwable?) {
                LogUtil.debug(TAG, "\u8ba2\u9605\u5931\u8d25 ${e?.message}")
            }
        }
        connectListener = object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtil.debug(TAG, "\u8fde\u63a5\u6210\u529f ")
                try {
                    mqttAndroidClient.subscribe(
                        arrayOf(rpcSubscribeRequestTopic),
                        intArrayOf(1),
                        null,
                        subscribeListener
                    )
                } catch (e: MqttException) {
                    LogUtil.debug(TAG, "\u8fde\u63a5\u5f02\u5e38 ${e.message}")
                    // retry only reconnects if the client is not connected at run time, so after a
                    // subscribe error on a live connection it changes nothing.
                    retry()
                }
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                LogUtil.debug(TAG, "\u8fde\u63a5\u5931\u8d25 ${exception?.message}")
                retry()
            }
        }
    }

    private fun connect() {
        mqttAndroidClient.connect(options, null, connectListener)
    }

    private fun retry() {
        // The runnable runs after 5000 ms and checks isConnected then, not when scheduled.
        if (!bDestoryed)
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (!mqttAndroidClient.isConnected) {
                        mqttAndroidClient.connect(options, null, connectListener)
                    }
                }
            }, TIME_RETRY)
    }

    @Subscribe
    fun handleRxBusEvent(t: MqAckPackageEvent) {
        // Acks with a null or empty requestId are ignored and never queued.
        if (!t.requestId.isNullOrEmpty()) {
            // Without a token the ack is queued and a token requested; connecting and replay
            // follow from requestToken's success.
            if (token == null) {
                preformCmd.add(t)
                requestToken()
                return
            }
            // With no network the same event object is posted back with failed set and is not
            // queued.
            if (!NetUtil.isNetworkAvailable(App.getInstance())) {
                Application.instance.rxBus.post(t.apply {
                    failed = true
                })
                ToastUtil.showToast(R.string.network_not_available)
                return
            }
            // While disconnected the ack is queued and a connect started; it is published only
            // after the subscription succeeds.
            if (!mqttAndroidClient.isConnected) {
                preformCmd.add(t)
                connect()
                return
            }
            try {
                LogUtil.debug(TAG, "\u53d1\u9001\u4e86" + Gson().toJson(t))
                // For requestId "42" the topic is "v1/devices/me/rpc/response/42"; the payload is
                // the bytes of t.toHex(), sent at QoS 1 with the retained flag set. The outcome is
                // only logged.
                mqttAndroidClient.publish(
                    rpcResponseTopic + t.requestId,
                    t.toHex().toByteArray(),
                    1,
                    true,
                    null,
                    object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            LogUtil.debug(TAG, "\u53d1\u9001\u6210\u529f")
                        }

                        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                            LogUtil.debug(TAG, "\u53d1\u9001\u5931\u8d25")
                        }

                    })
            } catch (e: Exception) {
                LogUtil.debug(TAG, "\u53d1\u9001\u5931\u8d25${e.message}")
            }
        }
    }
}
