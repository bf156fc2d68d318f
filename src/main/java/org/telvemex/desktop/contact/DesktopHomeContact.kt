/*
 * Contract for the device home screen, covering device detail, deletion and the latest firmware.
 */
package org.telvemex.desktop.contact

import androidx.fragment.app.FragmentManager
import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.model.Firmware
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class DesktopHomeContact {
    interface View : IBaseView {
        fun setDeviceDetail(detail: DesktopDetail)
        fun setDeleteResult(success: Boolean)
        /**
         * The firmware is nullable, so the view has to cope with no firmware being given.
         */
        fun setLatestFirmware(firmware: Firmware?)
        /**
         * Gives the presenter side access to the view's fragment manager.
         */
        fun getSupportFragmentManager(): FragmentManager
    }

    interface Presenter : IBasePresenter {
        /**
         * This is the only presenter method here that returns a value, and that value may be null.
         */
        fun getDeviceDetail(isRefresh: Boolean): DesktopDetail?
        fun deleteDevice()
        fun requestLatestFirmware()
    }
}
