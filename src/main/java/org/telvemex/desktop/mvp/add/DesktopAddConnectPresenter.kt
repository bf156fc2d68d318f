/*
 * Presenter for the Wi-Fi connect fragment under DesktopAddConnectContact. It keeps the fragment
 * as its view, and each of its four contract methods has an empty body.
 */
package org.telvemex.desktop.mvp.add

import org.telvemex.desktop.contact.DesktopAddConnectContact
import org.telvemex.desktop.mvp.add.fragment.DesktopAddConnectWifiFragment

class DesktopAddConnectPresenter(private val mView: DesktopAddConnectWifiFragment) : DesktopAddConnectContact.Presenter {
    override fun sendWorkingWifi() {

    }

    override fun connectDevice() {

    }

    override fun deviceConnectWorkingWifi() {

    }

    override fun finishSetting() {

    }
}
