/*
 * Shows the remaining life of two filters, whose views carry the PCF and RO ids, as percentages,
 * and switches each filter's card to warning styling when its value is 5 or below. initViews reads
 * the device detail from Application.instance.device, wires the buy button, renders once, then
 * calls registerRxbus. onDetailChange is marked @Subscribe; it replaces the stored detail and
 * renders again. setFilterLife needs both a non-null deviceDetail and an existing fragment view,
 * so it may only run after the view has been created.
 */
package org.telvemex.cxj.mvp.home.filter

import android.widget.LinearLayout
import android.widget.TextView
import org.telvemex.cxj.Application
import org.telvemex.cxj.R
import org.telvemex.cxj.contact.FilterContact
import org.telvemex.cxj.injector.components.DaggerFilterComponent
import org.telvemex.cxj.injector.modules.FilterModule
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.cxj.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.cxj.mvp.home.dialog.FilterBuyDialog
import org.telvemex.cxj.presenter.FilterPresenter
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.setOnSafeClickListener

class FilterFragment:BaseFragment<FilterPresenter>(),FilterContact.View{
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_cxj_filter
    }

    /**
     * Builds the Dagger component from deskComponent and a FilterModule that holds this fragment
     * as its view, then injects this fragment.
     */
    override fun initInjector() {
        DaggerFilterComponent
            .builder()
            .appComponent(deskComponent)
            .filterModule(FilterModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        // The detail must be read before setFilterLife below, which unwraps it with !!, so a null
        // device here makes the first render throw.
        deviceDetail = Application.instance.device
        val btnBuy = view!!.findViewById<TextView>(R.id.btnBuy)
        btnBuy.setOnSafeClickListener {
            // Each click shows a new FilterBuyDialog under childFragmentManager with the tag
            // DIALOG_BUY.
            val dialog = FilterBuyDialog()
            dialog.show(childFragmentManager,"DIALOG_BUY")
        }
        setFilterLife()
        // Called after the first render, so the screen already shows the stored detail before
        // registerRxbus is called.
        registerRxbus()
    }

    /**
     * Latest device detail, or null until initViews assigns it; both initViews and onDetailChange
     * replace it before re-rendering.
     */
    private var deviceDetail: IotDeviceDetail? = null
    @Subscribe
    fun onDetailChange(event: IotDeviceDetailChangeEvent) {
        // The new detail is stored before rendering, and setFilterLife dereferences view, so this
        // handler needs the fragment's view to exist.
        deviceDetail = event.detail
        setFilterLife()
    }

    private fun setFilterLife() {
        // Labels are built from the raw fields, so an rFilterA of 42 shows "42%".
        view!!.findViewById<TextView>(R.id.tvPbPCF).text = "${deviceDetail!!.rFilterA}%"
        view!!.findViewById<TextView>(R.id.tvPbRO).text = "${deviceDetail!!.rFilterB}%"
        // The threshold is inclusive: 5 gives warning styling and 6 normal. Both branches set the
        // same seven properties, so a value rising back above 5 fully restores the normal look.
        if (deviceDetail!!.rFilterA <= 5) {
            view!!.findViewById<LinearLayout>(R.id.llFilterPCF).background = resources.getDrawable(R.drawable.background_cxj_filter_frame_warning)
            view!!.findViewById<TextView>(R.id.tvPCF).setTextColor(resources.getColor(R.color.cxj_filter_quantity_warning_text_color))
            view!!.findViewById<TextView>(R.id.tvFilterPCFDes).setTextColor(resources.getColor(R.color.cxj_filter_quantity_warning_text_color))
            view!!.findViewById<TextView>(R.id.tvFilterPCFLeft).setTextColor(resources.getColor(R.color.cxj_filter_quantity_warning_text_color))
            view!!.findViewById<CircleProgressBar>(R.id.pbPCF).setSweepColor(resources.getColor(R.color.cxj_filter_pb_warning_sweep_color))
            view!!.findViewById<CircleProgressBar>(R.id.pbPCF).setArcColor(resources.getColor(R.color.cxj_filter_pb_warning_arc_color))
            view!!.findViewById<TextView>(R.id.tvPbPCF).setTextColor(resources.getColor(R.color.cxj_filter_pb_warning_arc_color))
        } else {
            view!!.findViewById<LinearLayout>(R.id.llFilterPCF).background = resources.getDrawable(R.drawable.background_cxj_filter_frame)
            view!!.findViewById<TextView>(R.id.tvPCF).setTextColor(resources.getColor(R.color.cxj_major_text_accent_color))
            view!!.findViewById<TextView>(R.id.tvFilterPCFDes).setTextColor(resources.getColor(R.color.cxjMajorColor))
            view!!.findViewById<TextView>(R.id.tvFilterPCFLeft).setTextColor(resources.getColor(R.color.cxjTextGray4))
            view!!.findViewById<CircleProgressBar>(R.id.pbPCF).setSweepColor(resources.getColor(R.color.cxj_filter_pb_sweep_color))
            view!!.findViewById<CircleProgressBar>(R.id.pbPCF).setArcColor(resources.getColor(R.color.cxj_filter_pb_arc_color))
            view!!.findViewById<TextView>(R.id.tvPbPCF).setTextColor(resources.getColor(R.color.cxj_filter_pb_sweep_color))
        }
        // Same rule for the second card using rFilterB, so each card switches independently; for
        // example rFilterA 3 and rFilterB 80 warn only on the PCF card.
        if (deviceDetail!!.rFilterB <= 5) {
            view!!.findViewById<LinearLayout>(R.id.llFilterRO).background = resources.getDrawable(R.drawable.background_cxj_filter_frame_warning)
            view!!.findViewById<TextView>(R.id.tvRO).setTextColor(resources.getColor(R.color.cxj_filter_quantity_warning_text_color))
            view!!.findViewById<TextView>(R.id.tvFilterRODes).setTextColor(resources.getColor(R.color.cxj_filter_quantity_warning_text_color))
            view!!.findViewById<TextView>(R.id.tvFilterROLeft).setTextColor(resources.getColor(R.color.cxj_filter_quantity_warning_text_color))
            view!!.findViewById<CircleProgressBar>(R.id.pbRO).setSweepColor(resources.getColor(R.color.cxj_filter_pb_warning_sweep_color))
            view!!.findViewById<CircleProgressBar>(R.id.pbRO).setArcColor(resources.getColor(R.color.cxj_filter_pb_warning_arc_color))
            view!!.findViewById<TextView>(R.id.tvPbRO).setTextColor(resources.getColor(R.color.cxj_filter_pb_warning_arc_color))
        } else {
            view!!.findViewById<LinearLayout>(R.id.llFilterRO).background = resources.getDrawable(R.drawable.background_cxj_filter_frame)
            view!!.findViewById<TextView>(R.id.tvRO).setTextColor(resources.getColor(R.color.cxj_major_text_accent_color))
            view!!.findViewById<TextView>(R.id.tvFilterRODes).setTextColor(resources.getColor(R.color.cxjMajorColor))
            view!!.findViewById<TextView>(R.id.tvFilterROLeft).setTextColor(resources.getColor(R.color.cxjTextGray4))
            view!!.findViewById<CircleProgressBar>(R.id.pbRO).setSweepColor(resources.getColor(R.color.cxj_filter_pb_sweep_color))
            view!!.findViewById<CircleProgressBar>(R.id.pbRO).setArcColor(resources.getColor(R.color.cxj_filter_pb_arc_color))
            view!!.findViewById<TextView>(R.id.tvPbRO).setTextColor(resources.getColor(R.color.cxj_filter_pb_sweep_color))
        }
    }

    companion object
}
