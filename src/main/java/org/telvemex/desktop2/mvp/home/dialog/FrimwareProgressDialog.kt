/*
 * Shows a firmware update progress ring for the "otaAll" method, driven by MQTT events that arrive
 * through rxbus subscriptions. Result events set the percentage, and the dialog closes on 100 or
 * on -1 or -2. A failed ack also closes it. Meanwhile a Handler loop swaps the hint text every
 * five seconds until onDestroy clears it. setProgress stores the value even before the view
 * exists, and initViews applies the stored value once the view is built.
 */
package org.telvemex.desktop2.mvp.home.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.widget.TextView
import org.telvemex.desktop2.R
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.desktop2.mqtt.MqResultPackageEvent
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.setOnSafeClickListener

class FrimwareProgressDialog(max: Int = 100) : BaseDialog() {
    private var progressRunnable: Runnable? = null
    /**
     * Holds the last progress value so that a setProgress call made before the view exists is not
     * lost.
     */
    private var progress = 0

    private lateinit var hintArray: Array<String>
    private lateinit var hintRunnable: Runnable
    private var hintCount = 0
    private lateinit var handler: Handler

    companion object {
        fun newInstance(): FrimwareProgressDialog {
            return FrimwareProgressDialog().apply {
                setProgress(0)
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop2_monitor
    }

    override fun initViews() {
        // Lets the @Subscribe handlers below receive bus events.
        registerRxbus()
        view!!.findViewById<CircleProgressBar>(R.id.progressBar).setHint(getString(R.string.desktop2_monitor_ing))
        // Colour 0 is fully transparent, so only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        view!!.findViewById<CircleProgressBar>(R.id.progressBar).progress = progress
        btnOk!!.setOnSafeClickListener {
            dismiss()
        }

        hintArray = arrayOf(
            getString(R.string.desktop2_monitor_dialog_tip1),
            getString(R.string.desktop2_monitor_dialog_tip2),
            getString(R.string.desktop2_monitor_dialog_tip3),
        )

        handler = Handler()
        // Rotates through the hints every five seconds
        hintRunnable = Runnable {
            // The count is incremented before use, so the ticks show tip2, tip3, tip1, tip2 and so
            // on.
            hintCount++
            val tvHint = view!!.findViewById<TextView>(R.id.tvHint)
            tvHint.text = hintArray[hintCount % hintArray.size]
            // Re-posts itself, which keeps the rotation going until onDestroy removes it.
            handler.postDelayed(hintRunnable, 5000)
        }
        handler.postDelayed(hintRunnable, 5000)
    }

    @Subscribe
    fun onMqEvent(event: MqResultPackageEvent) {
        if (event.method == "otaAll") {
            progress = event.params.value.toInt()
            // Any value at or above 100 is shown as exactly 100 before the dialog closes.
            if (progress >= 100) {
                setProgress(100)
                this.dismissAllowingStateLoss()
            } else {
                when (progress) {
                    -1, -2 -> dismissAllowingStateLoss()
                    else -> setProgress(progress)
                }
            }
        }
    }

    @Subscribe
    fun onMqEvent(event: MqAckPackageEvent) {
        if (event.method == "otaAll" && event.failed) {
            this.dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null token removes every pending hint runnable, so none runs after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        // Before the view is created, only the field is updated.
        if (null != view?.findViewById<CircleProgressBar>(R.id.progressBar)) {
            view!!.findViewById<CircleProgressBar>(R.id.progressBar).progress = progress
        }
    }

    override fun updateViews() {}
}
