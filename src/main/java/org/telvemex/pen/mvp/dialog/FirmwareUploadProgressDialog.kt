/*
 * Shows firmware upload progress on a circular bar and in a hint text, driven by
 * FirmwareUpgradeEvent messages from the rx bus. initViews sets the uploading hint, applies the
 * stored progress, wires cancel to the button and the back key, creates the Handler and then
 * registers for events. onEvent sends type 6 events to setProgress and dismisses on type 8.
 * setProgress stores the value and switches the hint to a restart message once the value reaches
 * 100.
 */
package org.telvemex.pen.mvp.dialog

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

class FirmwareUploadProgressDialog(): BaseDialog(){
    /** The listener is kept in a field; a dialog the system rebuilds has none. */
    private constructor(cancelListener: View.OnClickListener) : this() {
        this.cancelListener = cancelListener
    }

    private var cancelListener: View.OnClickListener? = null

    override fun attachLayoutRes() = R.layout.dialog_pen_firmware_downloading
    override fun initViews() {
        view?.findViewById<CircleProgressBar>(R.id.progressBar)!!.setHint(getString(R.string.firmware_uploading))
        view?.findViewById<TextView>(R.id.tvHint)!!.setText( getString(R.string.firmware_uploading))
        // A color with zero alpha makes the window background fully transparent.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Applies any progress that setProgress stored before the view existed.
        view?.findViewById<CircleProgressBar>(R.id.progressBar)!!.progress = progress
        this.btnOk!!.setText(getString(R.string.cancel))
        btnOk!!.setOnSafeClickListener{
            dismiss()
            cancelListener?.onClick(btnOk!!)
        }
        // The handler is created here rather than at construction, so onDestroy relies on
        // initViews having run first, because the field is lateinit.
        handler = Handler()
        setOnBackKeyListener {
            dismiss()
            cancelListener?.onClick(btnOk!!)
        }
        registerRxbus()
    }


    private var DURATION_DOWNLOADING: Long = 500

    /**
     * Holds the last reported percentage, so it survives until the bar exists and initViews can
     * apply it.
     */
    private var progress = 0
    private var progressRunnable: Runnable?=null
    private lateinit var handler: Handler



    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe
    fun onEvent(event: FirmwareUpgradeEvent) {
        // Only types 6 and 8 are handled: 6 updates the progress and 8 dismisses the dialog. Any
        // other type is ignored.
        if(event.type == 6){
            setProgress(event.progress)
        }else if(event.type == 8){
            dismiss()
        }
    }

   fun setProgress(progress : Int){
       this.progress = progress
       // When there is no view yet, only the stored value changes, and initViews applies it later.
       if(null != view?.findViewById<CircleProgressBar>(R.id.progressBar)){
           // At 100 or more the hint switches to the restart text. Below that, for example at 99,
           // it goes back to the uploading text, so the hint always matches the latest value.
           if(progress>=100){//重启

               view?.findViewById<TextView>(R.id.tvHint)!!.setText( getText(R.string.firmware_restart))
               view?.findViewById<CircleProgressBar>(R.id.progressBar)!!.setHint(getString(R.string.firmware_restart))
           }else{
               view?.findViewById<TextView>(R.id.tvHint)!!.setText( getText(R.string.firmware_uploading))
               view?.findViewById<CircleProgressBar>(R.id.progressBar)!!.setHint(getString(R.string.firmware_uploading))
           }
           view?.findViewById<CircleProgressBar>(R.id.progressBar)!!.progress = progress
       }
   }

    override fun updateViews() {

    }





    companion object {
        fun newInstance(cancelListener: View.OnClickListener) = FirmwareUploadProgressDialog(cancelListener)

    }
}
