/*
 * Shows the first add-device screen under the add title. Tapping Next posts a scan-type AddEvent,
 * which PenAddActivity answers by opening the scan fragment.
 */
package org.telvemex.pen.mvp.add

import android.widget.Button
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.pen.R
import org.telvemex.pen.mvp.base.BaseFragment

class PenAddTipFragment : BaseFragment<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pen_add_tip
    }

    override fun initInjector() {

    }

    override fun initViews() {
        initToolBar(R.string.pen_add_title)
        requireView().findViewById<Button>(R.id.btnNext).setOnSafeClickListener {
            postEvent(AddEvent(AddEvent.EVENT_TYPE_SCAN))
        }
    }

}
