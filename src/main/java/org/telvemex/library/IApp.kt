package org.telvemex.library

import android.content.Context

import org.telvemex.library.dao.DaoSession
import org.telvemex.library.model.User
import org.telvemex.library.rxbus.RxBus

/**
 * A part's application object. App creates one per part, hands it the App and calls onInit; the
 * part reaches the shared state (user, bus, database) through it.
 */
abstract class IApp {

    lateinit var app: App

    @Suppress("UNCHECKED_CAST")
    fun <T> getApp(): T = app as T

    fun <T> setApp(app: T) {
        this.app = app as App
    }

    open val user: User?
        get() = app.user

    val rxBus: RxBus
        get() = app.rxBus

    val daoSession: DaoSession
        get() = app.daoSession

    val applicationContext: Context
        get() = app.applicationContext

    abstract fun onInit()
}
