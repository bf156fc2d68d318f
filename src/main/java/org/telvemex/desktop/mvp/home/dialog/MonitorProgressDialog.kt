/*
 * Shows a progress dialog whose bar rises by one every 200 ms while its hint text cycles through
 * three tip strings every five seconds. Both loops are runnables that repost themselves on one
 * Handler. initViews starts them, and onDestroy clears every pending callback on that handler so
 * both loops stop. setProgress keeps the value in a field as well as on the bar, so a value set
 * before the views exist, such as newInstance's 0, is applied when initViews runs.
 */
package org.telvemex.desktop.mvp.home.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import kotlinx.android.synthetic.main.dialog_desktop_monitor.*
import org.telvemex.desktop.R
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener

class MonitorProgressDialog(max: Int = 100) : BaseDialog() {

    private lateinit var hintRunnable: Runnable
    private lateinit var progressRunnable: Runnable
    private lateinit var hintArray: Array<String>
    private lateinit var handler: Handler
    private var hintCount = 0
    private var progress = 0

    override fun attachLayoutRes() = R.layout.dialog_desktop_monitor

    override fun updateViews() = Unit

    override fun initViews() {
        progressBar.setHint(getString(R.string.monitor_ing))

        // A fully transparent window background leaves only the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))

        progressBar.progress = progress

        btnOk!!.setOnSafeClickListener {
            dismiss()
        }

        hintArray = arrayOf(
            getString(R.string.monitor_dialog_tip1),
            getString(R.string.monitor_dialog_tip2),
            getString(R.string.monitor_dialog_tip3)
        )
        handler = Handler()
        // Rotate through the hints every five seconds
        hintRunnable = Runnable {
            // The count is raised before indexing, so the first change after five seconds shows
            // the second tip. Counts 1, 2, 3 map to indexes 1, 2, 0.
            hintCount++
            tvHint.text = hintArray[hintCount % hintArray.size]
            handler.postDelayed(hintRunnable, 5 * 1000)
        }
        handler.postDelayed(hintRunnable, 5 * 1000)

        progressRunnable = Runnable {
            progress++
            setProgress(progress)
            // One step per 200 ms is five per second, so going from 0 to 100 takes 20 seconds.
            handler.postDelayed(progressRunnable, 200)
        }
        handler.postDelayed(progressRunnable, 200)

        dialog?.setOnDismissListener(dismissListener)
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        progressBar?.progress = progress
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        fun newInstance(): MonitorProgressDialog {
            val f = MonitorProgressDialog()
            f.setProgress(0)
            return f
        }
    }

}
