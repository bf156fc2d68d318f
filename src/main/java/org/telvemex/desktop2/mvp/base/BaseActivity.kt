/*
 * Shared base for the desktop2 activities. It exposes the app-wide AppComponent and, on each
 * resume, schedules MqttService to start one second later.
 */
package org.telvemex.desktop2.mvp.base

import android.content.Intent
import android.os.Handler
import org.telvemex.desktop2.Application
import org.telvemex.desktop2.injector.components.AppComponent
import org.telvemex.desktop2.mvp.mqtt.MqttService
import org.telvemex.library.mvp.base.presenter.IBasePresenter

abstract class BaseActivity<T : IBasePresenter> : org.telvemex.library.mvp.base.activity.BaseActivity<T>() {
    val handler: Handler= Handler()
    val runnable =Runnable{
        startService(Intent(this@BaseActivity, MqttService::class.java))
    }

    val deskComponent: AppComponent
        get() = Application.appComponent

        override fun onResume() {
        super.onResume()
        handler.postDelayed(runnable,1000)
    }
    override fun onPause() {
        super.onPause()
        // Removing the pending runnable means an activity paused within that second never starts
        // the service.
        handler.removeCallbacks(runnable)

    }

}
