/*
 * Shows a refresh-in-progress dialog whose percentage creeps forward on a timer while its hint
 * text rotates, until a bus event reports completion or closes it. initViews builds the hint
 * array, shows 0%, starts two self-reposting Handler runnables and registers for bus events.
 * onMqEvent can jump to 100% and dismiss. onDestroy removes every pending callback, so the
 * runnables stop when the dialog is torn down. getInstance can tie a TextView outside the dialog
 * to the dialog's lifetime.
 */
package org.telvemex.desktop.mvp.home.dialog

import android.content.DialogInterface
import android.os.Handler
import android.view.View
import android.widget.TextView
import java.lang.ref.WeakReference
import org.telvemex.desktop.R
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mqtt.model.ProgressBean
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.setOnSafeClickListener

class FreshProgressDialog : BaseDialog() {
    companion object {
        /**
         * The tip is only touched if the reference still resolves: its text is set, it becomes
         * visible, and a dismiss listener is stored. That listener reads the reference again when
         * it runs, so a view that has since been collected is simply skipped. With a null or
         * cleared reference, a plain dialog is returned.
         */
        fun getInstance(tvTip: WeakReference<TextView>?): FreshProgressDialog {
            val freshProgressDialog = FreshProgressDialog()
            val tv = tvTip?.get()
            if (tv != null) {
                tv.text = tv.resources.getString(R.string.desktop_fresh_tip)
                freshProgressDialog.dismissListener = DialogInterface.OnDismissListener {
                    tvTip?.get()?.visibility = View.GONE
                }
                tv.visibility = View.VISIBLE
            }
            return freshProgressDialog
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop_freshing
    }


    private var hintCount = 0
    private lateinit var hintRunnable: Runnable

    private var progress: Int = 0
    private lateinit var progressRunnable: Runnable

    private lateinit var hintArray: Array<String>

    private lateinit var handler: Handler
    override fun initViews() {
        requireView().findViewById<CircleProgressBar>(R.id.progressBar).apply {
            setShowText(false)
        }
        btnOk!!.apply {
            text = getString(R.string.i_known)
            setOnSafeClickListener {
                dismiss()
            }
        }

        hintArray = arrayOf(
            getString(R.string.remote_fresh_ing_tip1),
            getString(R.string.remote_fresh_ing_tip2),
            getString(R.string.remote_fresh_ing_tip3),
            getString(R.string.remote_fresh_ing_tip4)
        )
        // hintCount is still 0 at this point, so the bar and the label both start at 0%.
        setProgress(hintCount)

        handler = Handler()
        // Rotates through the hint texts every 5 seconds
        hintRunnable = Runnable {
            // The counter is incremented before indexing, so the first rotation after 5 s shows
            // hintArray[1]. The index wraps around, e.g. count 5 gives 5 % 4 = 1.
            hintCount++
            requireView().findViewById<TextView>(R.id.tvHint).apply {
                text = hintArray[hintCount % hintArray.size]
            }
            // The runnable reposts itself, so it keeps running until onDestroy clears the handler.
            handler.postDelayed(hintRunnable, 5000)
        }
        handler.postDelayed(hintRunnable, 5000)

        // Advances the displayed progress every 6 seconds, staying below 100 until completion is reported
        progressRunnable = Runnable {
            // The counter keeps rising and the runnable keeps reposting, but only values below 100
            // are applied. After 99 ticks (about 594 s) the display therefore holds at 99%.
            progress++
            if (progress < 100)
                setProgress(progress)
            handler.postDelayed(progressRunnable, 6000)
        }
        handler.postDelayed(progressRunnable, 6000)

        registerRxbus()
    }

    @Subscribe
    fun onMqEvent(event: MqConstants.DesktopMqEvent) {
        // Type 8 expects params[0] to be a ProgressBean. Only a reported progress of 100 or more
        // acts on it, showing a toast, forcing 100% and dismissing; lower values are ignored. Type
        // 400 dismisses without a toast, and any other type is ignored.
        if (event.type == 8) {
            if ((event.params!![0] as ProgressBean<*>).progress >= 100) {
                ToastUtil.showToast(R.string.desktop_fresh_success)
                setProgress(100)
                dismiss()
            }
        } else if (event.type == 400) {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback, covering both the hint and the progress
        // runnables.
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Sets both the bar and the text label, e.g. 42 gives "42%". It needs the dialog's view, so it
     * only works once that view exists.
     */
    private fun setProgress(progress: Int) {
        requireView().findViewById<CircleProgressBar>(R.id.progressBar).apply {
            this.progress = progress
        }
        requireView().findViewById<TextView>(R.id.tvProgress).text = "${progress}%"
    }

    override fun updateViews() {
    }
}
