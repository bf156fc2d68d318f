/*
 * Shows a confirmation step of the add-device flow: the next button posts DeviceAddEvent(2) on the
 * app rxBus only once the checkbox is ticked. Ticking swaps the button background between gray and
 * blue. A one-shot layout listener sizes the animation frame as a square and scales its children
 * from its width. A countdown timer enables the checkbox when it completes, and its subscription
 * is kept in a field so onDestroyView can dispose it.
 */
package org.telvemex.desktop2.mvp.add.fragment

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.view.ViewTreeObserver

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_desktop2_add_tip.*

import org.telvemex.desktop2.R
import org.telvemex.desktop2.mvp.add.DeviceAddEvent
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener

class DeviceAddTipFragment : BaseFragment<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_add_tip
    }

    override fun initViews() {
        initToolBar(R.string.desktop2_add_device)
        cbConfirm.isChecked = false
        btnNext.isClickable = false
        btnNext.setOnSafeClickListener {
            // When the box is unticked, a click shows an error toast and does not advance.
            if (cbConfirm.isChecked) {
                //下一步
                appComponent.rxBus.post(DeviceAddEvent(2))
            } else {
                ToastUtil.showToast(R.string.desktop2_error_confirm)
            }
        }
        //cb 状态变化
        cbConfirm.setOnCheckedChangeListener { _, isChecked: Boolean ->
            btnNext.background =
                resources.getDrawable(
                    if (!isChecked) R.drawable.bg_button_gray_disable
                    else R.drawable.bg_desktop2_button_blue
                )
        }

        //设置宽高
        flGif.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it run once; the layout param changes below
                // trigger new layout passes that would otherwise call it again.
                flGif.viewTreeObserver.removeOnGlobalLayoutListener(this)
                flGif.layoutParams = LinearLayout.LayoutParams(flGif.width, flGif.width)
                // Sizes scale from a 300-unit design: a 300px-wide frame gives a centered 180x180
                // image and a 300x20 bottom strip.
                ivDesktopAddTip.layoutParams = FrameLayout.LayoutParams(
                    (flGif.width * 180 / 300), (flGif.width * 180 / 300), Gravity.CENTER
                )
                ivGifBottom.layoutParams = LinearLayout.LayoutParams(flGif.width, flGif.width * 20 / 300)
            }

        })

        // The counter is decremented before display, so the first tick shows (5s).
        var num = 6
        // The safe call means the disposable stays null if RxUtils.interval returns null.
        disposable = RxUtils.interval(1000, num, this)?.subscribe(
            {
                tvCountDown.text = "(${--num}s)"
            },
            {
            },
            {
                // The completion callback unlocks the checkbox and hides the countdown text.
                cbConfirm.isEnabled = true
                tvCountDown.visibility = View.GONE
            }
        )
    }

    private var disposable: Disposable? = null

    override fun initInjector() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops ticks from touching views after they are destroyed.
        disposable?.dispose()
    }
}
