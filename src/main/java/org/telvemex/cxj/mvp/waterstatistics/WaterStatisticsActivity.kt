/*
 * A screen that inflates the water-statistics layout and sets a custom back arrow. It injects
 * nothing and uses the generic presenter.
 */
package org.telvemex.cxj.mvp.waterstatistics

import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.base.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class WaterStatisticsActivity :
BaseActivity<SimplePresenter>() {

    override fun attachLayoutRes() = R.layout.activity_cxj_water_statistics

    override fun initViews() {
        setHomeAsUpIndicator(R.mipmap.ic_cxj_home_back)
    }

    override fun initInjector() {
    }

}
