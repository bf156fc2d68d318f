/*
 * Subscribes to the rx bus and mirrors the progress of type-2 FirmwareUpgradeEvents onto a
 * circular progress bar, capping it at 100. The last value is kept in a field, so a value set
 * before the view exists is applied when initViews runs. Cancel and back share one path that
 * dismisses first and then notifies the listener. The Handler is created in initViews and its
 * callbacks are cleared in onDestroy.
 */
package org.telvemex.desktop.mvp.home.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.widget.TextView
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.pen.R
import org.telvemex.pen.mvp.upgrade.FirmwareUpgradeEvent

/**
 * Shows firmware download progress from FirmwareUpgradeEvent. The cancel button and the back key
 * both dismiss, then notify cancelListener, which is kept in a field; a dialog the system rebuilds
 * has none.
 */
class FirmwareDownloadProgressDialog() : BaseDialog(){
    /**
     * Private, so callers attach a listener only through newInstance.
     */
    private constructor(cancelListener:View.OnClickListener?) : this() {
        this.cancelListener = cancelListener
    }

    private var cancelListener:View.OnClickListener? = null

    /**
     * Holds the last progress value; initViews applies it to the bar.
     */
    private var progress = 0
    companion object {
        fun newInstance(cancelListener:View.OnClickListener): FirmwareDownloadProgressDialog {
            return FirmwareDownloadProgressDialog(cancelListener)
        }
    }



    override fun attachLayoutRes() = R.layout.dialog_pen_firmware_downloading
    private lateinit var handler: Handler
    private var progressRunnable: Runnable? = null
    private var DURATION_DOWNLOADING = 500L

    override fun initViews() {
        requireView().findViewById<CircleProgressBar>(R.id.progressBar).setHint(getString(R.string.firmware_downloading))
        requireView().findViewById<TextView>(R.id.tvHint).setText( getString(R.string.firmware_downloading))
        getDialog()?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requireView().findViewById<CircleProgressBar>(R.id.progressBar).progress = progress
        btnOk!!.text = getString(R.string.cancel)
        // Dismiss runs before the listener, so the listener is called with the dialog already
        // closing.
        btnOk!!.setOnSafeClickListener {
            dismiss()
            cancelListener?.onClick(btnOk!!)
        }
        handler = Handler()
        setOnBackKeyListener {
            dismiss()
            cancelListener?.onClick(btnOk!!)
        }
        // Progress events reach onProgressEvent only after this registration.
        registerRxbus()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }



    @Subscribe
    public fun onProgressEvent(event: FirmwareUpgradeEvent){
        // Only type 2 is handled; 130 is shown as 100, 45 as 45, and values below 0 pass through
        // unchanged.
        if(event.type == 2 ) {
            if (event.progress>=100) {
                setProgress(100)
            } else {
                setProgress(event.progress)
            }
        }
    }
    fun setProgress(progress:Int){
        this.progress = progress
        // The view is null before initViews and after destruction; in that case only the field is
        // updated.
        if(getView()?.findViewById<CircleProgressBar>(R.id.progressBar)!=null)
            requireView().findViewById<CircleProgressBar>(R.id.progressBar).progress = progress
    }

    override fun updateViews() {
    }
}
