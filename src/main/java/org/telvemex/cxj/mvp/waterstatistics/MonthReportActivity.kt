/*
 * Shows the activity_cxj_month_report layout with a custom up indicator; initInjector does
 * nothing, as the activity uses the plain SimplePresenter.
 */
package org.telvemex.cxj.mvp.waterstatistics

import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.base.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class MonthReportActivity : BaseActivity<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_cxj_month_report
    }

    override fun initViews() {
        setHomeAsUpIndicator(R.mipmap.ic_cxj_home_back)
    }

    override fun initInjector() {
    }
}
