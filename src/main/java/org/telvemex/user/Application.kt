/*
 * IApp subclass whose onInit stores itself and getApp() in companion fields and initialises
 * DBManager with that App. The user property and updateUser delegate to the stored App, so they
 * need onInit to have run first.
 */
package org.telvemex.user

import org.telvemex.library.App
import org.telvemex.library.IApp
import org.telvemex.library.model.User
import org.telvemex.user.widget.citypicker.db.DBManager

class Application : IApp() {
    companion object{
        const val MAP_TYPE_BAIDU = 0

        lateinit var instance : Application
        //TODO:其实在Application的onInit里面已经完成了初始化，其它地方要用到必须在onInit之后
        lateinit var application : App
    }

    override fun onInit() {
        instance = this
        application = getApp()
        val context = application as android.app.Application
        DBManager.init(context)
    }

    /**
     * Throws if the App has no user.
     */
    override val user: User
        get() = application.user!!

    fun updateUser(){
        application.updateUser()
    }



}
