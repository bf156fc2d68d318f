/*
 * Hides the guide overlay with an exit animation. A click starts the animation, and
 * GuideExitAnimationListener sets the view to GONE once it ends.
 */
package org.telvemex.fount.ui.activity

import android.view.View
import android.view.animation.AnimationUtils

import org.telvemex.fount.R

/**
 * 描述：关闭引导按钮点击监听
 */
class GuideCloseClickListener(val activity: MainActivity, val guideView: View) : View.OnClickListener {

    override fun onClick(v: View) {
        val anim = AnimationUtils.loadAnimation(activity, R.anim.pop_guide_exit)
        anim.setAnimationListener(GuideExitAnimationListener(this))
        guideView.startAnimation(anim)
    }

}
