/*
 * Shows a dialog while UV runs. It tracks elapsed time, rotates hint texts and closes itself on a
 * finish event, a type 400 event, timer completion or the OK button. initViews starts the timer,
 * the hint loop and the bus subscription. onDestroy disposes the timer and clears the handler,
 * which initViews must have set first because it is lateinit. newInstance can fill in an outside
 * tip view, show it, and hide it again on dismiss.
 */
package org.telvemex.desktop.mvp.home.dialog

import android.content.DialogInterface
import android.os.Handler
import android.view.View
import android.widget.TextView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.dialog_desktop_uving.*
import org.telvemex.desktop.R
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mqtt.model.ProgressBean
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * Built through newInstance.
 */
class UvProgressDialog : BaseDialog() {

    private var timeDisposable: Disposable? = null
    /**
     * Wall-clock start time, set in startUv, that each tick measures elapsed time from.
     */
    private var start = 0L

    private lateinit var handler: Handler
    private var hintCount = 0
    private lateinit var hintArray: Array<String>
    private lateinit var hintRunnable: Runnable

    override fun initViews() {
        progressBar.progress = 0
        progressBar.setShowText(false)
        btnOk!!.text = getString(R.string.i_known)
        btnOk!!.setOnSafeClickListener { dismiss() }
        tvTime.text = getString(R.string.remote_minus_second, 0, 0)

        hintArray = arrayOf(getString(R.string.remote_uv_ing_tip1), getString(R.string.remote_uv_ing_tip2), getString(R.string.remote_uv_ing_tip3))
        handler = Handler()
        // cycles through the hint texts every 5 seconds after an initial 15 second delay
        hintRunnable = object : Runnable {
            override fun run() {
                // Incrementing before indexing means the first run, at 15 s, shows the second tip,
                // then the third, then wraps to the first; the modulo keeps the index within 0..2.
                hintCount++
                tvHint.text = hintArray[hintCount % hintArray.size]

                handler.postDelayed(this, 5000)
            }
        }
        handler.postDelayed(hintRunnable, 15000L)

        registerRxbus()
        startUv()
    }

    override fun updateViews() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop_uving
    }

    private fun startUv() {
        start = System.currentTimeMillis()
        timeDisposable = RxUtils.interval(1000, 1500, this)?.subscribe({
            // Elapsed time comes from the clock, not from a tick count, so late or dropped ticks
            // do not skew it; for example 125000 ms gives 125 s, shown as 2 min 5 s.
            val escape = ((System.currentTimeMillis() - start) / 1000).toInt()
            tvTime.text = getString(R.string.remote_minus_second, escape / 60, escape % 60)
        }, Consumer {

        }, Action {
            // Completion counts as a timeout, skipped when it comes from the dialog's destroy.
            if (!isfinished()) {
                ToastUtil.showToast(R.string.request_timeout)

                dismiss()
            }
        })
    }

    @Subscribe
    fun onMqEvent(event: MqConstants.DesktopMqEvent) {
        if (event.type == 9) {
            // Only the first param is checked; progress below 100 is ignored and never shown on
            // the bar.
            val obj = event.params?.get(0)

            if (obj is ProgressBean<*>) {
                if (obj.progress >= 100) {
                    ToastUtil.showToast(R.string.desktop_uv_success)

                    dismiss()
                }
            }
        } else if (event.type == 400) {
            // Type 400 closes the dialog without any toast.
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timeDisposable?.dispose()
        // Removes every pending post, which stops the self-reposting hint runnable from touching
        // tvHint after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {

        fun newInstance(tvTip: WeakReference<TextView?>?): UvProgressDialog {
            return UvProgressDialog().apply {
                // takeIf is used only for its side effects and its result is dropped; if the
                // reference or its view is null, no dismiss listener is set.
                tvTip?.get()?.takeIf {
                    it.text = it.resources.getString(R.string.desktop_uv_tip)
                    dismissListener = DialogInterface.OnDismissListener {
                        // Reads the weak reference again at dismiss time, so a view collected by
                        // then is simply skipped.
                        tvTip?.get()?.let { view -> view.visibility = View.GONE }
                    }

                    it.visibility = View.VISIBLE
                    true
                }
            }
        }
    }
}
