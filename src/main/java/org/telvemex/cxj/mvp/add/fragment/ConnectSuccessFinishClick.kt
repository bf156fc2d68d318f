/*
 * Click listener that finishes the owner fragment's activity, doing nothing when the fragment has
 * none.
 */
package org.telvemex.cxj.mvp.add.fragment

import android.view.View

internal class ConnectSuccessFinishClick(private val owner: ConnectSuccessStepLambda) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.activity?.finish()
    }
}
