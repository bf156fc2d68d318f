/*
 * Groups constant limits for an overall score and for TOC, COD and TDS readings, plus nested
 * per-measure bar-chart targets. Each reading has a maximum and two colour limits, and only
 * constants are declared here.
 */
package org.telvemex.library.constant

object DesktopIndexConstants {
    /**
     * The score limits are Ints, with SCORE_GREEN (7) above SCORE_YELLOW (5), up to SCORE_MAX
     * (10).
     */
    const val SCORE_MAX = 10
    const val SCORE_GREEN = 7
    const val SCORE_YELLOW = 5

    /**
     * For readings the order is reversed, YELLOW < RED < MAX, here 1 < 3 < 5; TOC_TARGET uses 1
     * and 5 instead.
     */
    const val TOC_MAX = 5f // toc number最大值
    const val TOC_RED = 3f // 红色最大值
    const val TOC_YELLOW = 1f // 黄色最大值

    /**
     * COD runs 0.8 < 2.3 < 5, the same as COD_TARGET's green and orange limits.
     */
    const val COD_MAX = 5f // COD最大值
    const val COD_RED = 2.3f // 红色最大值
    const val COD_YELLOW = 0.8f // 黄色最大值

    /**
     * TDS runs 500 < 1000 < 2000. TDS_TARGET repeats 500 and 1000 but shows only up to 1000, while
     * its MAX_VALUE stays 2000.
     */
    const val TDS_MAX = 2000f // TDS最大值
    const val TDS_RED = 1000f // 红色最大值
    const val TDS_YELLOW = 500f // 黄色最大值


    /**
     * 水质柱状图目标值
     */
    object QUALITY_TARGET {
        /**
         * 最大值
         */
        const val MAX_VALUE = 10

        /**
         * 最小值
         */
        const val MIN = 0.1f

        /**
         * 红色最大值
         */
        const val RED_MAX_NUMBER = 5f

        /**
         * 橙色最大值
         */
        const val ORANGE_MAX_NUMBER = 7f
    }

    /**
     * 水质柱状图 TOC 目标值
     */
    object TOC_TARGET {
        /**
         * 最大值
         */
        const val MAX_VALUE = 10

        /**
         * 展示的最大值
         */
        const val SHOW_MAX = 5f

        /**
         * 最小值
         */
        const val MIN = 0.1f

        /**
         * 绿色最大值
         */
        const val GREEN_MAX_NUMBER = 1f

        /**
         * 橙色最大值
         */
        const val ORANGE_MAX_NUMBER = 5f
    }

    /**
     * 水质柱状图 COD 目标值
     */
    object COD_TARGET {
        /**
         * 最大值
         */
        const val MAX_VALUE = 5

        /**
         * 展示的最大值
         */
        const val SHOW_MAX = 5f

        /**
         * 最小值
         */
        const val MIN = 0.1f

        /**
         * 绿色最大值
         */
        const val GREEN_MAX_NUMBER = 0.8f

        /**
         * 橙色最大值
         */
        const val ORANGE_MAX_NUMBER = 2.3f
    }

    /**
     * 水质柱状图 TDS 目标值
     */
    object TDS_TARGET {
        /**
         * 最大值
         */
        const val MAX_VALUE = 2000

        /**
         * 展示的最大值
         */
        const val SHOW_MAX = 1000f

        /**
         * 最小值
         */
        const val MIN = 1f

        /**
         * 绿色最大值
         */
        const val GREEN_MAX_NUMBER = 500f

        /**
         * 橙色最大值
         */
        const val ORANGE_MAX_NUMBER = 1000f
    }
}
