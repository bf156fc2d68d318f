/*
 * Shows the device's filter status from the current device detail taken from the application. Bus
 * events of type IotDeviceDetailChangeEvent replace that detail and redraw the panel. A filterA at
 * or below FILTER_LIMIT_VALUE switches the panel to its warning background and text colors. The
 * buy button opens FilterBuyDialog, and a one-shot layout listener sizes the outer container to
 * fit the inner content.
 */
package org.telvemex.desktop2.mvp.home.filter

import android.view.ViewTreeObserver

import kotlinx.android.synthetic.main.fragment_desktop2_filter.*

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.FilterContact
import org.telvemex.desktop2.injector.components.DaggerFilterComponent
import org.telvemex.desktop2.injector.modules.FilterModule
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.desktop2.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.desktop2.mvp.home.dialog.FilterBuyDialog
import org.telvemex.desktop2.mvp.home.presenter.FilterPresenter
import org.telvemex.library.comm.utils.ConvertUtil
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 滤芯Fragment
 */
class FilterFragment : BaseFragment<FilterPresenter>(), FilterContact.View {
    companion object {
        /**
         * The check is inclusive, so a filterA of 5 gets the warning styling and 6 gets the normal
         * styling.
         */
        const val FILTER_LIMIT_VALUE = 5
    }

    /**
     * This is the latest detail drawn; setFilterLife dereferences it with !!, so it must be
     * assigned before that call, which initViews does before its first render.
     */
    private var deviceDetail: IotDeviceDetail? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_desktop2_filter

    override fun initInjector() {
        DaggerFilterComponent.builder()
                .appComponent(deskComponent)
                .filterModule(FilterModule(this))
                .build()
                .inject(this)
    }

    override fun initViews() {
        // Registering here, before the first render, lets later detail-change events reach
        // onDetailChange.
        registerRxbus()
        deviceDetail = Application.instance.device
        btnBuy.setOnSafeClickListener {
            val toneDialog = FilterBuyDialog()
            toneDialog.show(childFragmentManager, "DIALOG_BUY")
        }

        setFilterLife()
        // Waits for a layout pass so llFilterContent has a measured height, then removes itself so
        // it runs only once, and makes rlFilterContent's height that height plus 20 converted to
        // pixels.
        llFilterContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                llFilterContent.setBackgroundColor(context!!.resources!!.getColor(R.color.transparent))
                llFilterContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layoutParams = rlFilterContent.layoutParams
                layoutParams.height = llFilterContent.height + ConvertUtil.toPx(context, 20f)
            }
        })
    }

    @Subscribe
    fun onDetailChange(event: IotDeviceDetailChangeEvent) {
        deviceDetail = event.detail
        setFilterLife()
    }

    private fun setFilterLife() {
        // Both branches set the same five views, so switching between levels never leaves stale
        // colors behind.
        if (deviceDetail!!.filterA <= FILTER_LIMIT_VALUE) {
            llFilterQuantity.background = resources.getDrawable(R.drawable.background_desktop2_filter_frame_lower_than_5)
            tvFilterQuantity.setTextColor(resources.getColor(R.color.desktop2_filter_quantity_lower_than_5_text_color))
            tvFilterQuantityTitle.setTextColor(resources.getColor(R.color.desktop2_filter_quantity_lower_than_5_text_color))
            tvFilterQuantityHint.setTextColor(resources.getColor(R.color.desktop2_filter_quantity_lower_than_5_text_color))
            tvFilterQuantityPercent.setTextColor(resources.getColor(R.color.desktop2_filter_quantity_lower_than_5_text_color))
        } else {
            llFilterQuantity.background = resources.getDrawable(R.drawable.background_desktop2_filter_frame)
            tvFilterQuantity.setTextColor(resources.getColor(R.color.desktop2_major_text_accent_color))
            tvFilterQuantityTitle.setTextColor(resources.getColor(R.color.desktop2MajorColor))
            tvFilterQuantityHint.setTextColor(resources.getColor(R.color.desktop2TextGray4))
            tvFilterQuantityPercent.setTextColor(resources.getColor(R.color.desktop2MajorColor))
        }
        tvFilterQuantity.text = deviceDetail!!.filterA.toString()
        tvFilterWaterQuantity.text = deviceDetail!!.fc.toString()
    }
}
