/*
 * Shows a refresh progress dialog that advances on its own timer and closes on bus events. show
 * resets the counters, registers for bus events and starts two Handler loops: one rotates four
 * hint strings every 5 seconds, the other adds one percent every 3 seconds. A result event for
 * "xhPg" with a value of at least 100 sets the bar to 100, and a failed ack for "xhPg" closes the
 * dialog. When the timer loop itself reaches 100, setProgress posts a result event onto the bus
 * before closing. onDestroy removes every pending Handler callback.
 */
package org.telvemex.desktop2.mvp.home.dialog

import android.content.DialogInterface
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.dialog_desktop2_freshing.*
import org.telvemex.desktop2.R
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.desktop2.mqtt.MqResultPackageEvent
import org.telvemex.desktop2.mqtt.Params
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.setOnSafeClickListener

class FreshProgressDialog: BaseDialog() {

	private lateinit var handler: Handler
	private lateinit var hintRunnable: Runnable
	private lateinit var progressRunnable: Runnable

	private var hintCount = 0
	private var progress = 0

	private lateinit var hintArray: Array<String?>

	override fun attachLayoutRes(): Int = R.layout.dialog_desktop2_freshing

	override fun initViews() {

		progressBar.setShowText(false)

		btnOk!!.text = getString(R.string.ok)
		btnOk!!.setOnSafeClickListener {
			dismiss()
		}

		hintArray = arrayOf(
			getString(R.string.desktop2_remote_fresh_ing_tip1),
			getString(R.string.desktop2_remote_fresh_ing_tip2),
			getString(R.string.desktop2_remote_fresh_ing_tip3),
			getString(R.string.desktop2_remote_fresh_ing_tip4)
		)

		handler = Handler()
		// hintCount is raised before indexing, so the first tick shows index 1 and index 0 returns
		// on the fourth tick (4 % 4 = 0); the runnable reposts itself until its callbacks are
		// removed.
		hintRunnable = Runnable {
			hintCount ++
			tvHint.text = hintArray[hintCount % hintArray.size]
			handler.postDelayed(hintRunnable, 5000)
		}
		// Pre-increment makes the first tick show 1%; at one step per 3 seconds the loop reaches
		// 100 after about 300 seconds, where setProgress closes the dialog.
		progressRunnable = Runnable {
			setProgress(++ progress, true)
			handler.postDelayed(progressRunnable, 3000)
		}
	}

	override fun updateViews() {
	}

	override fun show(manager: FragmentManager, tag: String?) {
		super.show(manager, tag)
		registerRxbus()

		hintCount = 0
		progress = 0
		setProgress(0)
		handler.postDelayed(hintRunnable, 5000)
		handler.postDelayed(progressRunnable, 3000)
	}

	@Subscribe
	fun onMqEvent(event: MqResultPackageEvent) {
		if ((event.method == "xhPg" || event.method == "xhPg")
			&& event.params.value.toInt() >= 100) {
			ToastUtil.showToast(R.string.desktop2_fresh_success)
			setProgress(100)
		}
	}

	@Subscribe
	fun onMqEvent(event: MqAckPackageEvent) {
		if ((event.method == "xhPg" || event.method == "xhPg")
			&& event.failed) {
			dismissAllowingStateLoss()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		handler.removeCallbacksAndMessages(null)
	}

	/**
	 * Values above 100 leave the bar untouched but still close the dialog; fromRunnable is true
	 * only from the timer loop.
	 */
	fun setProgress(progress: Int, fromRunnable: Boolean = false) {
		if (progress <= 100) {
			progressBar.progress = progress
			tvProgress.text = "$progress%"
		}

		if (progress >= 100) {
			if (fromRunnable) {
				getAppComponent().rxBus.post(MqResultPackageEvent("xhPg", Params("", "100")))
			}
			dismissAllowingStateLoss()
		}
	}

	companion object {

		/**
		 * The tip view is held weakly and read again in the dismiss listener, so a view that has
		 * been collected is skipped rather than updated.
		 */
		fun getInstance(tvTip: WeakReference<TextView?>?): FreshProgressDialog {
			val dialog = FreshProgressDialog()
			val tip = tvTip?.get()
			if (tip != null) {
				tip.text = tip.resources.getString(R.string.desktop2_fresh_in_progress_tip)
				dialog.dismissListener = DialogInterface.OnDismissListener {
					tvTip?.get()?.visibility = View.GONE
				}
				tip.visibility = View.VISIBLE
			}
			return dialog
		}
	}
}
