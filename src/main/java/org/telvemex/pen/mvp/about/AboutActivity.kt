/*
 * Hosts the about screen and listens on the rx bus for AboutEvent. Each event adds a TipFragment
 * to the container, with a title and text chosen by the event's type.
 */
package org.telvemex.pen.mvp.about

import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.BaseEvent
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.pen.R
import org.telvemex.pen.mvp.base.BaseActivity

class AboutActivity : BaseActivity<SimplePresenter>() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pen_about
    }

    override fun initViews() {
        initToolBar(R.string.pen_device_desc)
        // Without this registration, the @Subscribe handler below never receives events such as
        // those AboutFragment posts.
        registerRxbus()
    }

    override fun initInjector() {

    }

    @Subscribe
    fun onEvent(event: AboutEvent) {
        // Types other than 1 and 2 are ignored. The tags TIP1 and TIP2 label the added fragments.
        if (event.type == AboutEvent.EVENT_SHOW_TIP_1) {
            addFragment(
                R.id.flContainer,
                TipFragment.getInstance(getString(R.string.pen_product_properties), getString(R.string.pen_about_tip)),
                "TIP1"
            )
        } else if (event.type == AboutEvent.EVENT_SHOW_TIP_2) {
            addFragment(
                R.id.flContainer,
                TipFragment.getInstance(getString(R.string.pen_product_executive_standard), getString(R.string.pen_about_tip2)),
                "TIP2"
            )
        }
    }

    /**
     * The type value, 1 or 2, decides which tip onEvent shows.
     */
    class AboutEvent(type:Int) : BaseEvent(type){
        companion object {
            const val EVENT_SHOW_TIP_1 = 1
            const val EVENT_SHOW_TIP_2 = 2
        }
    }
}
