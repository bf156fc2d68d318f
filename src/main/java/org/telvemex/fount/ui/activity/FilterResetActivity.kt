/*
 * Asks the user to confirm, then resets the filter of the device passed in the "device" extra. The
 * call goes through FountLoader.resetFilter only after the dialog's confirm callback fires. On
 * success it shows a toast, posts EventDeviceChange type 3 so FilterActivity reloads its figures,
 * and closes.
 */
package org.telvemex.fount.ui.activity

import android.os.Parcelable
import android.view.View

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import kotlinx.android.synthetic.main.activity_filter_reset.*

import org.telvemex.fount.R
import org.telvemex.fount.net.FountLoader
import org.telvemex.library.aggs.StatServiceSingleton
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.fount.ui.dialog.DialogUtil

class FilterResetActivity : BaseActivity<SimplePresenter>(), View.OnClickListener {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_filter_reset
    }

    override fun initViews() {
        initToolBar(R.string.replace)
        btn_ok.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.btn_ok) {
            // Read at click time. The extra must be present and be a SmartDevice, or this line
            // throws.
            val device = intent.extras!!.getParcelable<Parcelable>("device")!! as SmartDevice
            DialogUtil.showAlert(this, getString(R.string.prompt), getString(R.string.filter_reset_confirm), getString(R.string.ok), getString(R.string.cancel), object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    // Records a statistics event before the request is sent.
                    StatServiceSingleton.getInstance().onEvent(this@FilterResetActivity, "7", "更换滤芯")
                    // When the device has no id, confirming sends no request and the screen stays
                    // open.
                    device.deviceId?.let {
                        FountLoader.instance
                                .resetFilter(it)
                                .subscribe(object : LoaderSubscriber<EmptyModel>(this@FilterResetActivity, getString(R.string.filter_reset_confirm)) {
                                    override fun onSuccess(t: EmptyModel) {
                                        ToastUtil.showToast(R.string.filter_reset_success)
                                        // The cast requires the device to be a YimuDevice, and
                                        // type 3 tells listeners that the filter was reset.
                                        postEvent(EventDeviceChange(3, device as YimuDevice))
                                        finish()
                                    }
                                })
                    }
                }
            })
        }
    }

}
