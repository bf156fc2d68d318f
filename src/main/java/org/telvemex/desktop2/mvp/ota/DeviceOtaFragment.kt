/*
 * Shows a frame animation while a device firmware upgrade runs, then reports the outcome in a
 * one-button dialog whose buttons both call finish. initViews starts the animation and posts a
 * five-minute timeout. Result events with method "ota" restart that timeout, and "otaAll" cancels
 * it and shows either success for progress of 100 or more, or a failure or timeout dialog
 * otherwise. If the timeout fires with no dialog visible, the presenter is asked for the OTA
 * version, and setIotOtaVersion picks the dialog from the reply. The shared dialog field keeps a
 * second dialog from opening over a visible one.
 */
package org.telvemex.desktop2.mvp.ota

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.View
import android.widget.ImageView

import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.DeviceOtaContact
import org.telvemex.desktop2.injector.components.DaggerDeviceOtaComponent
import org.telvemex.desktop2.injector.modules.DeviceOtaModule
import org.telvemex.desktop2.mqtt.MqResultPackageEvent
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.desktop2.mvp.home.presenter.DeviceOtaPresenter
import org.telvemex.library.model.IotOtaVersion
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.ImageOneButtonDialog

class DeviceOtaFragment : BaseFragment<DeviceOtaPresenter>(),
    DeviceOtaContact.View {


    /**
     * Kept so the animation can be stopped on timeout, on a final result or when the view is
     * destroyed.
     */
    private var enrollAnimationDrawable: AnimationDrawable? = null
    /**
     * Holds the last dialog shown; every path checks isShowing on it before creating another.
     */
    var imageOneButtonDialog : ImageOneButtonDialog? = null
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_ota
    }

    override fun initInjector() {
        DaggerDeviceOtaComponent.builder()
            .appComponent(deskComponent)
            .deviceOtaModule(DeviceOtaModule(this))
            .build()
            .inject(this)

    }

    override fun initViews() {
        initToolBar(R.string.desktop2_menu_firmware_upgrade)
        getArguments()
        registerRxbus()
        showOtaAnimator()
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * timeout runnable runs on that thread.
     */
    private var handler: Handler = Handler()

    // When no OTA progress arrives in time, stop the animation and ask the server for the OTA state
    private val totalExpiredTimeCountDown = object : Runnable {
        override fun run() {
            cancelBleAnimator()
            // A visible dialog means the outcome is already known, so the server is only queried
            // when none is showing.
            if (imageOneButtonDialog?.isShowing() != true) {
                mPresenter!!.getIotOtaVersion()
            }
        }
    }

    fun showOtaAnimator() {
        val drawable1 = resources.getDrawable(R.drawable.desktop2_scan2_image)
        enrollAnimationDrawable = drawable1 as AnimationDrawable
        requireView().findViewById<ImageView>(R.id.ivCloud)
            .setImageDrawable(enrollAnimationDrawable)
        enrollAnimationDrawable!!.start()
        // The timeout starts with the animation; OTA_COUNT_DOWN_INTERVAL is 5 * 60 * 1000 = 300000
        // ms.
        handler.postDelayed(totalExpiredTimeCountDown, OTA_COUNT_DOWN_INTERVAL)
    }

    /**
     * success picks the finished image; the default false picks the idle one, which is used for
     * both timeout and failure.
     */
    private fun cancelBleAnimator(
        success: Boolean = false
    ) {
        // Callers include the event handler and the timeout runnable, so the view change is routed
        // to the UI thread.
        invokeOnUiThread {
            enrollAnimationDrawable?.stop()
            requireView().findViewById<ImageView>(R.id.ivCloud).apply {
                if (success) {
                    setImageResource(R.drawable.desktop2_scan_img4)
                } else {
                    setImageResource(R.drawable.desktop2_scan_img1)
                }
            }
        }
    }

    @Subscribe
    fun onMqEvent(event: MqResultPackageEvent) {
        // Each "ota" event pushes the deadline back, so the timeout only fires after five minutes
        // with no such event.
        if (event.method == "ota") {
            handler.removeCallbacks(totalExpiredTimeCountDown)
            handler.postDelayed(totalExpiredTimeCountDown, OTA_COUNT_DOWN_INTERVAL)
        }
        if (event.method == "otaAll") {
            handler.removeCallbacks(totalExpiredTimeCountDown)
            val progress = event.params?.value!!.toInt()
            // For example, progress 100 gives the success dialog, while -1 or 42 falls to the else
            // branch.
            if (progress>=100) {
                cancelBleAnimator(true)
                // True both before any dialog exists and after a previous one has been dismissed.
                if (imageOneButtonDialog == null || imageOneButtonDialog?.isShowing() != true) {
                    imageOneButtonDialog = ImageOneButtonDialog.newInstance(
                        View.OnClickListener {
                            finish()
                        },
                        View.OnClickListener {
                            finish()
                        },
                        getString(R.string.desktop2_firmware_success_tip),
                        null,
                        0,
                        getString(R.string.i_known),
                        false
                    )
                    imageOneButtonDialog!!.show(childFragmentManager, "DIALOG_FIRMWARE_SUCCESS")
                }

            } else {
                cancelBleAnimator(false)
                if (imageOneButtonDialog == null || imageOneButtonDialog?.isShowing() != true) {
                    imageOneButtonDialog = ImageOneButtonDialog.newInstance(
                        View.OnClickListener {
                            finish()
                        },
                        View.OnClickListener {
                            finish()
                        },
                        if (progress == -1){
                            getString(R.string.desktop2_firmware_fail_tip)
                        } else {
                            getString(R.string.desktop2_firmware_timeout_tip)
                        },
                        null,
                        R.drawable.icon_dialog_failed,
                        getString(R.string.i_known),
                        false
                    )
                    imageOneButtonDialog!!.show(childFragmentManager, "DIALOG_FIRMWARE_FAILED")
                }

            }

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        enrollAnimationDrawable?.run {
            stop()
        }
        // Removing the pending timeout keeps it from calling requireView after the view is gone,
        // which would throw IllegalStateException.
        handler.removeCallbacks(totalExpiredTimeCountDown)

    }

    override fun setIotOtaVersion(iotOtaVersion: IotOtaVersion?, error: Boolean) {
        // Leaves an already visible result dialog in place instead of replacing it with the
        // server's answer.
        if (imageOneButtonDialog?.isShowing() == true) return
        // A failed query is reported with the timeout text, not the failure text.
        if (error) {
            imageOneButtonDialog = ImageOneButtonDialog.newInstance(
                View.OnClickListener {
                    finish()
                },
                View.OnClickListener {
                    finish()
                },
                 getString(R.string.desktop2_firmware_timeout_tip)
                ,
                null,
                R.drawable.icon_dialog_failed,
                getString(R.string.i_known),
                false
            )
            imageOneButtonDialog!!.show(childFragmentManager, "DIALOG_FIRMWARE_FAILED")
        } else {
            // A pending update after the timeout is treated as not applied: inProgress false
            // selects the failure text, while true or null selects the timeout text.
            if (iotOtaVersion?.needUpdate == true) {
                imageOneButtonDialog = ImageOneButtonDialog.newInstance(
                    View.OnClickListener {
                        finish()
                    },
                    View.OnClickListener {
                        finish()
                    }, if (iotOtaVersion.inProgress == false) {
                        getString(R.string.desktop2_firmware_fail_tip)
                    } else {
                        getString(R.string.desktop2_firmware_timeout_tip)
                    },

                    null,
                    R.drawable.icon_dialog_failed,
                    getString(R.string.i_known),
                    false
                )
                imageOneButtonDialog!!.show(childFragmentManager, "DIALOG_FIRMWARE_FAILED")
            } else {
                // Reached when needUpdate is false or null, including a null iotOtaVersion without
                // error, and shows the success dialog.
                imageOneButtonDialog = ImageOneButtonDialog.newInstance(
                    View.OnClickListener {
                        finish()
                    },
                    View.OnClickListener {
                        finish()
                    },
                    getString(R.string.desktop2_firmware_success_tip),
                    null,
                    0,
                    getString(R.string.i_known),
                    false
                )
                imageOneButtonDialog!!.show(childFragmentManager, "DIALOG_FIRMWARE_SUCCESS")
            }
        }
    }

    /**
     * Read only when the timeout is posted, which happens after construction, so declaring it last
     * does not leave it uninitialised.
     */
    private val OTA_COUNT_DOWN_INTERVAL = 5 * 60 * 1000L

}
