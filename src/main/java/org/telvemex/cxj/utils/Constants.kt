/*
 * Groups numeric bounds for COD, TDS and TOC readings: a minimum, a display maximum, an integer
 * maximum, and two thresholds where the green value sits below the orange one in each group.
 */
package org.telvemex.cxj.utils

/**
 * @description 常量
 */


object Constants {

    object COD_TARGET {
        const val MIN = 0.1F
        const val SHOW_MAX = 5F
        const val MAX_VALUE = 6
        const val ORANGE_MAX_NUMBER = 3.8F
        const val GREEN_MAX_NUMBER = 0.8F
    }
    object TDS_TARGET {
        const val MIN = 1F
        const val SHOW_MAX = 1000F
        const val MAX_VALUE = 2000
        const val ORANGE_MAX_NUMBER = 1000F
        const val GREEN_MAX_NUMBER = 500F
    }
    object TOC_TARGET {
        const val MIN = 0.1F
        const val SHOW_MAX = 5F
        const val MAX_VALUE = 10
        const val ORANGE_MAX_NUMBER = 5F
        const val GREEN_MAX_NUMBER = 1F
    }

}
