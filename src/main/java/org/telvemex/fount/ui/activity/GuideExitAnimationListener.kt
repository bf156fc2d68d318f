/*
 * Waits for the guide's exit animation to finish, then sets the guide view to GONE. Start and
 * repeat events are ignored.
 */
package org.telvemex.fount.ui.activity

import android.view.View
import android.view.animation.Animation

/**
 * 描述：引导退出动画监听
 */

class GuideExitAnimationListener(val listener: GuideCloseClickListener) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        listener.guideView.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation) {
    }

}
