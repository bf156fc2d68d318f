package org.telvemex.library

import android.app.Application

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.polidea.rxandroidble2.RxBleClient

import org.telvemex.library.comm.data.ApplicationData
import org.telvemex.library.dao.DaoMaster
import org.telvemex.library.dao.DaoSession
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.library.injector.components.DaggerApplicationComponent
import org.telvemex.library.injector.modules.ApplicationModule
import org.telvemex.library.model.User
import org.telvemex.library.rxbus.RxBus

/**
 * The android.app.Application of the whole app: it builds the shared graph (RxBus, greenDAO
 * session, BLE client), keeps the signed-in user and starts each part's IApp.
 */
class App : Application() {

    companion object {
        private var current: App? = null
        private var component: ApplicationComponent? = null

        /**
         * The running App, set first thing in onCreate. The code reads it both as a property and
         * through getInstance().
         */
        @get:JvmName("instance")
        val instance: App
            get() = current!!

        @JvmStatic
        fun getInstance(): App = current!!

        @get:JvmName("appComponent")
        val appComponent: ApplicationComponent
            get() = component!!

        @JvmStatic
        fun getAppComponent(): ApplicationComponent = component!!

        /**
         * Each part's IApp, created in this order by onCreate. A part joins this list when it
         * comes into the build.
         */
        private val MODULES = arrayOf(
                "org.telvemex.tap.Application",
                "org.telvemex.cxj.Application",
                "org.telvemex.desktop.Application",
                "org.telvemex.pen.PenApplication",
                "org.telvemex.fount.TapApplication",
                "org.telvemex.user.Application",
                "org.telvemex.desktop2.Application")

        /**
         * The route tables of arouter-api itself and of the parts (ARouter's generated roots, one a
         * part). ARouter finds
         * them by scanning the app's dex files, which a JVM host doesn't have, so App hands them
         * to ARouter's own registration (LogisticsCenter.register, what its build plugin calls),
         * with ARouter's own tables (its interceptor service), before ARouter.init looks for them.
         */
        private val ROUTE_ROOTS = arrayOf(
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$cxj",
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$desktop",
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$pen",
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$fount",
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$user",
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$desktop2")
    }

    @JvmField
    val rxBus = RxBus.get()

    private lateinit var session: DaoSession

    @get:JvmName("daoSession")
    val daoSession: DaoSession
        get() = session

    /**
     * The signed-in user; every change is saved, so it survives a restart.
     */
    var user: User? = null
        set(value) {
            field = value
            updateUser()
        }

    val modules = ArrayList<IApp>()

    override fun onCreate() {
        super.onCreate()
        current = this
        session = DaoMaster(DaoMaster.DevOpenHelper(this, "telvemex-db").writableDb).newSession()
        component = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this, session, rxBus, RxBleClient.create(this)))
                .build()
        user = ApplicationData(this).getUser()
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (name in ROUTE_ROOTS) {
            register.invoke(null, name)
        }
        // after the tables, as the build plugin's calls run inside init: init then finds
        // arouter-api's own services (interceptors, autowiring) among them
        ARouter.init(this)
        for (name in MODULES) {
            val module = Class.forName(name).newInstance() as IApp
            module.app = this
            module.onInit()
            modules.add(module)
        }
    }

    fun getRxBus(): RxBus = rxBus

    fun getDaoSession(): DaoSession = session

    /** Signs the user out on this phone: the saved user is dropped. */
    fun signOut() {
        user = null
    }

    fun updateUser() {
        ApplicationData(this).saveUser(user)
    }
}
