/*
 * Fills the about screen's green, yellow and red ranges for the TOC, COD, NTU and TDS readings,
 * with unit labels. Two rows post an AboutEvent when tapped, so that AboutActivity, once it is
 * registered on the bus, opens the matching tip.
 */
package org.telvemex.pen.mvp.about

import android.widget.LinearLayout
import android.widget.TextView

import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.pen.R
import org.telvemex.pen.mvp.base.BaseFragment

class AboutFragment : BaseFragment<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pen_about
    }

    override fun initInjector() {

    }


    override fun initViews() {
        initToolBar(R.string.pen_device_desc)

        // The unit from R.string.mg_L is reused for the TOC, COD and TDS rows; only the NTU rows
        // use pen_unit_ntu.
        val tocUnit = getString(R.string.mg_L)
        val ntuUnit = getString(R.string.pen_unit_ntu)

        // Each metric has three bands that meet at the same bounds; for example, a TOC value of
        // 3.0 falls in the yellow band from 1.0 to 5.0. The thresholds are literals, so changing a
        // band means editing these strings.
        requireView().findViewById<TextView>(R.id.tvTocGreen).setText("≤ 1.0 $tocUnit ")
        requireView().findViewById<TextView>(R.id.tvTocYellow).setText(" 1.0- 5.0 $tocUnit ")
        requireView().findViewById<TextView>(R.id.tvTocRed).setText("> 5.0 $tocUnit ")

        requireView().findViewById<TextView>(R.id.tvCodGreen).setText("≤ 0.8 $tocUnit ")
        requireView().findViewById<TextView>(R.id.tvCodYellow).setText(" 0.8- 3.8 $tocUnit ")
        requireView().findViewById<TextView>(R.id.tvCodRed).setText("> 3.8 $tocUnit ")

        requireView().findViewById<TextView>(R.id.tvNtuGreen).setText("≤ 0.5 $ntuUnit ")
        requireView().findViewById<TextView>(R.id.tvNtuYellow).setText(" 0.5- 3.0 $ntuUnit ")
        requireView().findViewById<TextView>(R.id.tvNtuRed).setText("> 3.0 $ntuUnit ")

        requireView().findViewById<TextView>(R.id.tvTdsGreen).setText("≤ 500 $tocUnit ")
        requireView().findViewById<TextView>(R.id.tvTdsYellow).setText(" 500- 1000 $tocUnit ")
        requireView().findViewById<TextView>(R.id.tvTdsRed).setText("> 1000 $tocUnit ")




        // The properties row posts type 1 and the standard row posts type 2. AboutActivity.onEvent
        // turns these into TipFragment screens.
        requireView().findViewById<LinearLayout>(R.id.llProperties).setOnSafeClickListener {
            postEvent(AboutActivity.AboutEvent(AboutActivity.AboutEvent.EVENT_SHOW_TIP_1))
        }

        requireView().findViewById<LinearLayout>(R.id.llStandard).setOnSafeClickListener {
            postEvent(AboutActivity.AboutEvent(AboutActivity.AboutEvent.EVENT_SHOW_TIP_2))
        }
    }
}
