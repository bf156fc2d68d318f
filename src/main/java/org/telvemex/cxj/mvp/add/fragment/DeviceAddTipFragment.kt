/*
 * Shows an add-device tip screen with a countdown, and the user must tick a confirm box before
 * moving on. When the countdown finishes, the confirm box is enabled. The next button posts
 * DeviceAddEvent(2) on the app rx bus only when the box is ticked, and otherwise shows a toast.
 * The checkbox listener swaps the button background between blue and grey. The countdown
 * subscription is kept in a field so onDestroyView can dispose it.
 */
package org.telvemex.cxj.mvp.add.fragment

import android.view.View

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_cxj_add_tip.*

import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.add.DeviceAddEvent
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener

class DeviceAddTipFragment : BaseFragment<SimplePresenter>() {


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_cxj_add_tip
    }

    override fun initViews() {
        initToolBar(R.string.cxj_add_device)
        cbConfirm.isChecked=false
        btnNext.isClickable=false
        btnNext.setOnSafeClickListener {
            if (cbConfirm.isChecked){
                appComponent.rxBus.post(DeviceAddEvent(2))
            }else{
                ToastUtil.showToast(R.string.cxj_error_confirm)
            }
        }
        cbConfirm.setOnCheckedChangeListener { _, isChecked ->
            btnNext.background=resources.getDrawable(if (isChecked) R.drawable.bg_cxj_button_blue else R.drawable.bg_button_gray_disable)
        }
        // Count down before the confirm box can be ticked
        var count=6
        // The third lambda is the completion callback: it enables the confirm box and hides the
        // countdown text. Errors are ignored. Because count is decremented before display, the
        // first tick shows (5s).
        disposable=RxUtils.interval(1000,6,this)?.subscribe({
            tvCountDown.text="(${--count}s)"
        }, {}){
            cbConfirm.isEnabled=true
            tvCountDown.visibility= View.GONE
        }
    }

    private var disposable:Disposable?=null

    override fun onDestroyView() {
        super.onDestroyView()
        if (disposable!=null){
            disposable?.dispose()
        }
    }

    override fun initInjector() {

    }
}
