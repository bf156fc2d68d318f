/*
 * Replaces the carousel's zoom transform so items shrink smoothly with distance from the centre
 * and shift to close the gap.
 */
package org.telvemex.desktop.mvp.home.remote

import android.view.View
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener
import com.azoft.carousellayoutmanager.ItemTransformation
import kotlin.math.atan
import kotlin.math.pow

class MyCarouselZoomPostLayoutListener : CarouselZoomPostLayoutListener() {
    override fun transformChild(child: View, itemPositionToCenterDiff: Float, orientation: Int): ItemTransformation {
        // 2·(1 − 2/π·atan(|d|+1)): d=0 gives atan(1)=π/4, so 1.0; d=1 gives atan(2)≈1.107, so
        // ≈0.59; it tends to 0 far away.
        val scaleXy = (2 * (-atan(Math.abs(itemPositionToCenterDiff) + 1.0) * 2 / Math.PI + 1)).toFloat()
        var translationX = 0f
        var translationY = 0f
        // For any orientation except 1, the shift is half the width lost; for 1, it uses height
        // and scaleXy/0.8.
        if (1 != orientation) {
            translationX = (Math.signum(itemPositionToCenterDiff)
                    * child.measuredWidth * (1 - scaleXy) / 2f)
        } else {
            translationY = Math.signum(itemPositionToCenterDiff) * child.measuredHeight * (1 - scaleXy / 0.8f) / 2f
        }
        // The fourth root softens shrinking, so 0.59 becomes about 0.88.
        val itemScale = scaleXy.toDouble().pow(1.0 / 4.toDouble()).toFloat()
        return ItemTransformation(itemScale, itemScale, translationX, translationY)
    }
}
