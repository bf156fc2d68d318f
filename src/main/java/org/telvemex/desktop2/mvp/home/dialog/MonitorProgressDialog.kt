/*
 * Shows a circular progress dialog for a "monPg" request, run on one Handler. The bar fills by one
 * percent every 200 ms, and a hint text changes every 5 s. show resets the counters and starts
 * both runnables, which initViews creates, and onDestroy clears every pending post. The dialog is
 * dismissed in three cases: a real "monPg" result of 100 on the rx bus, the simulated count
 * reaching 100, or a failed "monPg" ack, which also shows a timeout toast.
 */
package org.telvemex.desktop2.mvp.home.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import org.telvemex.desktop2.R
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.desktop2.mqtt.MqResultPackageEvent
import org.telvemex.desktop2.mqtt.Params
import org.telvemex.desktop2.mvp.home.Home2Event
import org.telvemex.library.App
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.setOnSafeClickListener

class MonitorProgressDialog(max: Int = 100) : BaseDialog() {


    private lateinit var handler: Handler
    private lateinit var hintRunnable: Runnable
    private lateinit var progressRunnable: Runnable
    private lateinit var hintArray: Array<String>
    private var hintCount = 0
    private var progress = 0  // 进度

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages( null)
    }

    /**
     * @param fromRunnable 是否来自runnable代码模拟，否则是真实进度回调
     */
    fun setProgress(progress: Int, fromRunnable: Boolean = false) {

        // Values above 100 leave the bar unchanged. The lookup is null before the view exists, as
        // when newInstance calls this.
        if (progress <= 100 && view?.findViewById<CircleProgressBar>(R.id.progressBar) != null){
            view?.findViewById<CircleProgressBar>(R.id.progressBar)?.progress = progress
        }

        if (progress >= 100) {
            if (fromRunnable) {
                // The simulated finish is posted as the same "monPg" result with value "100" that
                // a real reply carries.
                getAppComponent().rxBus.post(
                  MqResultPackageEvent(
            "monPg",
                    Params("", "100")
                ))
            }
            // Reached for every value of 100 or above, including each later simulated tick until
            // onDestroy removes the runnable.
            dismissAllowingStateLoss()
        }
    }

    @Subscribe
    fun onMqEvent(event: MqResultPackageEvent) { // 消息接收
        when (event.method) {
            "monPg" -> {
                // A non-numeric value makes toInt throw. Only exactly 100 is acted on, so lower
                // real values leave the bar to the simulation.
                val i = event.params.value.toInt()
                if (i == 100) {
                    App.appComponent.rxBus.post(Home2Event(5))
                    setProgress(i)
                }


            }
        }
    }

    @Subscribe
    fun onMqEvent(event: MqAckPackageEvent) { // 消息错误
        when (event.method) {
            "monPg" -> {
                if (event.failed) {
                    dismissAllowingStateLoss()
                    ToastUtil.showToast(R.string.desktop2_request_timeout)
                }


            }
        }
    }


    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        registerRxbus()

        hintCount = 0
        progress = 0

        setProgress(0)
        // The first tick runs after 200 ms, so the bar reads 100 after 100 ticks, about 20 s.
        handler.postDelayed(hintRunnable, 5000)
        handler.postDelayed(progressRunnable, 200)

    }

    override fun initViews() {
        view!!.findViewById<CircleProgressBar>(R.id.progressBar).setHint(
            getString(R.string.desktop2_monitor_ing)
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))

        val btnOk = this.btnOk!!


        btnOk.setOnSafeClickListener {
            dismiss()
        }

        hintArray = arrayOf(
            getString(R.string.desktop2_monitor_dialog_tip1),
            getString(R.string.desktop2_monitor_dialog_tip2),
            getString(R.string.desktop2_monitor_dialog_tip3)
        )
        handler = Handler()
        hintRunnable = object : Runnable {
            override fun run() {
                // The count is incremented before indexing, so the first change shows the second
                // tip. With three tips, count 4 shows index 1, and the text cycles 1, 2, 0.
                hintCount++
                view!!.findViewById<TextView>(R.id.tvHint).text =
                    hintArray[hintCount % hintArray.size]

                handler.postDelayed(this, 5000)
            }
        }
        progressRunnable = object : Runnable {
            override fun run() {
                // Reposting first keeps the 200 ms chain alive even when setProgress dismisses the
                // dialog on this tick.
                handler.postDelayed(this, 200)

                progress++
                setProgress(progress, true)
            }
        }

    }

    override fun attachLayoutRes(): Int = R.layout.dialog_desktop2_monitor

    override fun updateViews() {}

    companion object {

        fun newInstance(): MonitorProgressDialog {
            return MonitorProgressDialog().apply {
                setProgress(0)
            }
        }
    }
}
