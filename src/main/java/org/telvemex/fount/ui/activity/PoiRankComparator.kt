package org.telvemex.fount.ui.activity

import com.baidu.location.Poi

import java.util.Comparator

object PoiRankComparator : Comparator<Poi> {

    /**
     * Sorts higher rank first; only equal ranks count as equal.
     */
    override fun compare(o1: Poi, o2: Poi) = o2.rank.compareTo(o1.rank)

}
