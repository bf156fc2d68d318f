/*
 * Hosts the account-deletion screen: it places the deletion fragment in the container and finishes
 * itself rather than backing out to its last back-stack entry.
 */
package org.telvemex.user.mvp.deleteself

import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.user.R

class DeleteSelfActivity : BaseActivity<SimplePresenter>() {

    override fun attachLayoutRes(): Int = R.layout.activity_user_container

    override fun initViews() {
        replaceFragment(R.id.flContainer,
            DeleteSelfFragment(), "DELETE_SELF")
        registerRxbus()
    }

    override fun initInjector() {
    }

    /**
     * With at most one back-stack entry the activity finishes. Otherwise default back handling
     * runs and pops the top entry.
     */
    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        if (count <= 1) finish()
        else super.onBackPressed()
    }
}
