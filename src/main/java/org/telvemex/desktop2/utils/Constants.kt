/*
 * Fixed numeric limits for three measured quantities, each group with the same five members; in
 * every group MIN < GREEN_MAX_NUMBER ≤ ORANGE_MAX_NUMBER ≤ SHOW_MAX ≤ MAX_VALUE.
 */
package org.telvemex.desktop2.utils

object Constants {
    object TOC_TARGET {
        /**
         * MAX_VALUE is an Int while the other limits are Float, so comparisons need a conversion.
         */
        const val MAX_VALUE = 10
        const val MIN = 0.1f
        const val SHOW_MAX = 5f
        const val ORANGE_MAX_NUMBER = 5f
        const val GREEN_MAX_NUMBER = 1f
    }

    object TDS_TARGET {
        const val MAX_VALUE = 2000
        const val MIN = 1f
        const val SHOW_MAX = 1000f
        const val ORANGE_MAX_NUMBER = 1000f
        const val GREEN_MAX_NUMBER = 500f
    }

    object COD_TARGET {
        const val MAX_VALUE = 6
        const val MIN = 0.1f
        const val SHOW_MAX = 5f
        const val ORANGE_MAX_NUMBER = 3.8f
        const val GREEN_MAX_NUMBER = 0.8f
    }
}
