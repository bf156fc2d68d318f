/*
 * Hosts the history screen: it supplies the activity_pen_history layout, injects nothing, and sets
 * the toolbar title in initViews.
 */
package org.telvemex.pen.mvp.history

import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.pen.R
import org.telvemex.pen.mvp.base.BaseActivity

class HistoryActivity : BaseActivity<SimplePresenter>(){

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pen_history
    }

    override fun initInjector() {

    }


    override fun initViews() {
        initToolBar(R.string.pen_history_title)
    }
}
