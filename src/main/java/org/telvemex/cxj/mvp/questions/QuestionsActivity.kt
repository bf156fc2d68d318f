/*
 * Hosts a screen built from activity_cxj_questions, does no injection work, and sets
 * ic_cxj_home_back as the home-as-up indicator.
 */
package org.telvemex.cxj.mvp.questions

import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.base.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class QuestionsActivity : BaseActivity<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_cxj_questions
    }

    override fun initInjector() {
    }

    override fun initViews() {
        setHomeAsUpIndicator(R.mipmap.ic_cxj_home_back)
    }
}
