package org.telvemex.fount.ui.activity

import com.baidu.location.Poi

import java.util.Comparator

object PoiRankComparator : Comparator<Poi> {

    /**
     * Sorts higher rank first; ranks under 0.01 apart truncate to 0 and count as equal, e.g. 0.905
     * vs 0.9.
     */
    override fun compare(o1: Poi, o2: Poi) = ((o2.rank - o1.rank) * 100).toInt()

}
