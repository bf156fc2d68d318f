/*
 * Shows the pre-pairing instructions and lets the user move on only after ticking the confirmation
 * box, posting a DesktopAddEvent carrying 2 on the app bus. When the device language is not
 * Chinese, the English instruction image replaces the default one.
 */
package org.telvemex.desktop.mvp.add.fragment

import kotlinx.android.synthetic.main.fragment_desktop_add_tip.*
import org.telvemex.desktop.R
import org.telvemex.desktop.mvp.add.DesktopAddEvent
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener

class DesktopAddTipFragment : BaseFragment<SimplePresenter>() {

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop_add_tip
    }

    override fun initInjector() {

    }

    override fun initViews() {

        if (!CommonUtil.isChinaLanguage()) {
            ivDesktopAddTip.setImageResource(R.drawable.desktop_add_tip_en)
        }

        // Each time the views are set up, the box starts unticked.
        cbConfirm.isChecked = false
        btnNext.isClickable = false

        btnNext.setOnSafeClickListener {
            // Without the tick the tap only shows a toast and posts no event.
            if (cbConfirm.isChecked) {
                appComponent.rxBus.post(DesktopAddEvent(2))
            } else {
                ToastUtil.showToast(R.string.error_confirm)
            }
        }

        cbConfirm.setOnCheckedChangeListener { _, isChecked ->
            btnNext.background = resources.getDrawable(if (isChecked) R.drawable.bg_button_gray_disable else R.drawable.bg_button_gray)
            btnNext.setTextColor(resources.getColor(if (isChecked) R.color.major_text_color else R.color.button_gray_disable_text))
        }
    }
}
