/*
 * Hosts the readme screen from activity_cxj_readme, does no injection work, and uses
 * ic_cxj_home_back as the home-as-up indicator; QuestionsFragment starts it.
 */
package org.telvemex.cxj.mvp.questions

import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.base.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class ReadmeActivity : BaseActivity<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_cxj_readme
    }

    override fun initInjector() {
    }

    override fun initViews() {
        setHomeAsUpIndicator(R.mipmap.ic_cxj_home_back)
    }
}
