/*
 * Holds version codes and numeric bounds for each measured quantity. In every group except
 * QUALITY_TARGET, MIN < GREEN_MAX_NUMBER < ORANGE_MAX_NUMBER ≤ SHOW_MAX < MAX_VALUE; for example,
 * TDS gives 1 < 500 < 1000 = 1000 < 2000.
 */
package org.telvemex.pen.ble

object PenBleConstants {

    const val VERSION_24 = 24
    const val VERSION_UNKNOWN = 255

    object TDS_TARGET {
        const val MAX_VALUE = 2000
        const val SHOW_MAX = 1000F
        const val GREEN_MAX_NUMBER = 500F
        const val ORANGE_MAX_NUMBER = 1000F
        const val MIN = 1F
    }

    object COD_TARGET {
        const val MAX_VALUE = 6
        const val SHOW_MAX = 5F
        const val GREEN_MAX_NUMBER = 0.8F
        const val ORANGE_MAX_NUMBER = 3.8F
        const val MIN = 0.1F
    }

    object TOC_TARGET {
        const val MAX_VALUE = 10
        const val SHOW_MAX = 5F
        const val GREEN_MAX_NUMBER = 1F
        const val ORANGE_MAX_NUMBER = 5F
        const val MIN = 0.1F
    }

    object TURBIDITY_TARGET {
        const val MAX_VALUE = 6
        const val SHOW_MAX = 5F
        const val GREEN_MAX_NUMBER = 0.5F
        const val ORANGE_MAX_NUMBER = 3F
        const val MIN = 0.1F
    }

    /**
     * Uses RED_MAX_NUMBER where the others have a green limit and has no SHOW_MAX, so its order is
     * 0.1 < 5 < 7 < 10.
     */
    object QUALITY_TARGET {
        const val MAX_VALUE = 10
        const val RED_MAX_NUMBER = 5F
        const val ORANGE_MAX_NUMBER = 7F
        const val MIN = 0.1F
    }
}
