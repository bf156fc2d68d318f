/*
 * Runs the home screen's startup work: init checks the server's app version and registers the
 * stored push channel. The version check reads an integer code from the server config, compares it
 * with the installed version code and asks the view to show an update dialog only when the server
 * code is higher. Push registration runs only when the decrypted stored channel is non-empty.
 * requestDevices is an empty implementation of the contract.
 */
package org.telvemex.user.mvp.home

import android.content.Context
import android.text.TextUtils
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.model.Config
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus
import org.telvemex.user.api.SystemLoader
import org.telvemex.user.contact.DeviceContact
import org.telvemex.user.module.AppVersionInfo

class HomePresenter(
    val mView: DeviceContact.View,
    rxBus: RxBus,
    val context: Context
) : IRxBusPresenter(mView, rxBus), DeviceContact.Presenter {

    override fun init() {
        checkAppVersion()
        registerPush()
    }

    private fun registerPush() {
        val channel = EncryptUtil.decrypt(
            PreferencesUtils.getString(
                key = "channel"
            )
        )
        // An empty or missing channel skips registration completely, so no request is made.
        if (!TextUtils.isEmpty(channel))
            SystemLoader.instance.registerPush(channel)
                .subscribe(object : LoaderSubscriber<EmptyModel>(mView, true, false) {

                    override fun onSuccess(model: EmptyModel) {

                    }
                })
    }

    private fun checkAppVersion() {
        SystemLoader.instance.getVersion()
            .subscribe(object : LoaderSubscriber<Config>(mView, true) {
                override fun onSuccess(config: Config) {
                    // param2 must be an integer string; any other value makes toInt throw inside
                    // onSuccess.
                    val serverVersionCode = config.param2.toInt()
                    val localVersionCode = CommonUtil.getVersionCode(context)
                    // For example, a server code of 42 with a local code of 41 shows the dialog,
                    // while equal codes show nothing.
                    if (serverVersionCode > localVersionCode) {
                        mView.setNewAppVersion(
                            AppVersionInfo(
                                config.param1,
                                serverVersionCode,
                                config.param4,
                                config.param3
                            )
                        )
                    }
                }
            })
    }

    override fun requestDevices(tag: String) {

    }
}
