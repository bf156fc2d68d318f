/*
 * Holds bar-chart limits for water-record readings, grouped per measure: overall quality, TOC,
 * COD, turbidity and TDS. Each group gives an Int MAX_VALUE, a Float MIN and two rising colour
 * limits (quality: red 5 below orange 7; the others: green below orange), and every group except
 * QUALITY_TARGET adds a REDUCE_TO_10 value.
 */
package org.telvemex.library.constant

/**
 * The groups are nested objects, so no instance is needed, as in
 * WaterRecordConstants.TOC_TARGET.MAX_VALUE. The names match DesktopIndexConstants but the values
 * differ, for example a TOC maximum of 5 here against 10 there, and a TDS green limit of 1000
 * against 500. COD and TURBIDITY hold identical values, but each must be changed on its own.
 */
class WaterRecordConstants {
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
        const val MAX_VALUE = 5

        /**
         * 最小值
         */
        const val MIN = 0.1f

        /**
         * 10min 展示值统一减少的值
         */
        const val REDUCE_TO_10 = 2.0f

        /**
         * 绿色最大值
         */
        const val GREEN_MAX_NUMBER = 1.5f

        /**
         * 橙色最大值
         */
        const val ORANGE_MAX_NUMBER = 2.5f
    }

    /**
     * 水质柱状图 COD 目标值
     */
    object COD_TARGET {
        /**
         * 最大值
         */
        const val MAX_VALUE = 6

        /**
         * 最小值
         */
        const val MIN = 0.1f

        /**
         * 10min 展示值统一减少的值
         */
        const val REDUCE_TO_10 = 1.66f

        /**
         * 绿色最大值
         */
        const val GREEN_MAX_NUMBER = 1.8f

        /**
         * 橙色最大值
         */
        const val ORANGE_MAX_NUMBER = 3.0f
    }

    /**
     * 水质柱状图 TURBIDITY 目标值
     */
    object TURBIDITY_TARGET {
        /**
         * 最大值
         */
        const val MAX_VALUE = 6

        /**
         * 最小值
         */
        const val MIN = 0.1f

        /**
         * 10min 展示值统一减少的值
         */
        const val REDUCE_TO_10 = 1.66f

        /**
         * 绿色最大值
         */
        const val GREEN_MAX_NUMBER = 1.8f

        /**
         * 橙色最大值
         */
        const val ORANGE_MAX_NUMBER = 3.0f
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
         * 最小值
         */
        const val MIN = 1f

        /**
         * 10min 展示值统一减少的值
         */
        const val REDUCE_TO_10 = 0.005f

        /**
         * 绿色最大值
         */
        const val GREEN_MAX_NUMBER = 1000f

        /**
         * 橙色最大值
         */
        const val ORANGE_MAX_NUMBER = 1200f
    }
}
