/*
 * Blends two packed ARGB colors channel by channel, and replaces a color's alpha. Both blending
 * methods split each color into alpha, red, green and blue with Color. They move each channel the
 * given share of the way from start to end and pack the results with Color.argb. They differ only
 * in clamping and rounding.
 */
package org.telvemex.library.comm.utils

import android.graphics.Color
import androidx.annotation.FloatRange
import kotlin.jvm.JvmStatic

object ColorUtils {

    /**
     * 获取当前点的颜色
     * @param fraction 属性动画的当前点
     * @param startColor 开始值
     * @param endColor 结束值
     */
    fun getCurrentColor(fraction: Float, startColor: Int, endColor: Int): Int {
        val startR = Color.red(startColor)
        val startB = Color.blue(startColor)
        val startG = Color.green(startColor)
        val startA = Color.alpha(startColor)
        val endR = Color.red(endColor)
        val endG = Color.green(endColor)
        val endB = Color.blue(endColor)
        val endA = Color.alpha(endColor)
        // Each channel is start + (end - start) * fraction, truncated by toInt, and fraction is
        // not clamped here. Example: alpha going from 0 to 255 at fraction 0.5 gives 127.
        val currentA = (startA + (endA - startA) * fraction).toInt()
        val currentR = (startR + (endR - startR) * fraction).toInt()
        val currentG = (startG + (endG - startG) * fraction).toInt()
        val currentB = (startB + (endB - startB) * fraction).toInt()
        return Color.argb(currentA, currentR, currentG, currentB)
    }

    /**
     * 改变颜色的透明度
     * @param color 比如颜色是0x000000
     * @param alpha 0.0 - 1.0
     */
    fun changeColorAlpha(color: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
        val red = Color.red(color)
        val blue = Color.blue(color)
        val green = Color.green(color)
        // The source color's own alpha is dropped and replaced: alpha 0.5 gives (0.5 *
        // 255).toInt() = 127, with red, green and blue kept.
        return Color.argb((alpha * 255).toInt(), red, green, blue)
    }

    /**
     * 计算渐变颜色的中间颜色，简单的渐变颜色渐进计算
     *
     * @param startColor 开始颜色
     * @param endColor 结束颜色
     * @param rate   初始颜色偏移至结束颜色的偏移量，范围：0~1，0为开始颜色，1为结束颜色，注意：如果超过边界值则取边界值
     * @return 最终渐变的颜色
     */
    @JvmStatic
    fun computeGradientColor(startColor: Int, endColor: Int, rate: Float): Int {
        // The rate is clamped to 0..1 before use, so 1.5 acts as 1 and returns endColor's
        // channels, and -0.2 acts as 0 and returns startColor's.
        var mRate = rate
        if (mRate < 0) {
            mRate = 0f
        }
        if (mRate > 1) {
            mRate = 1f
        }
        val aSpace = Color.alpha(endColor) - Color.alpha(startColor)
        val rSpace = Color.red(endColor) - Color.red(startColor)
        val gSpace = Color.green(endColor) - Color.green(startColor)
        val bSpace = Color.blue(endColor) - Color.blue(startColor)
        val a = Color.alpha(startColor) + mRate * aSpace
        val r = Color.red(startColor) + mRate * rSpace
        val g = Color.green(startColor) + mRate * gSpace
        val b = Color.blue(startColor) + mRate * bSpace
        // Channels are rounded to the nearest integer instead of truncated: alpha going from 0 to
        // 255 at rate 0.5 gives 127.5, which becomes 128.
        return Color.argb(Math.round(a), Math.round(r), Math.round(g), Math.round(b))
    }
}
