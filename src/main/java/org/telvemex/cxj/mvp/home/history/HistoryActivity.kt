/*
 * Hosts HistoryFragment in flContainer under a toolbar with a back indicator.
 */
package org.telvemex.cxj.mvp.home.history

import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.base.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class HistoryActivity :BaseActivity<SimplePresenter>(){
    override fun attachLayoutRes(): Int {
        return R.layout.activity_cxj_history
    }

    override fun initInjector() {

    }

    override fun initViews() {
        initToolBar(R.string.cxj_menu_device_record_history)
        setHomeAsUpIndicator(R.mipmap.ic_cxj_home_back)
        replaceFragment(R.id.flContainer, HistoryFragment.getInstance(), "FRAGMENT_MONITOR")

    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        // With one or no back-stack entries the activity finishes; otherwise the default handling
        // pops the stack.
        if(fragmentManager.backStackEntryCount<=1){
            finish()
        }else{
            super.onBackPressed()
        }

    }

}
