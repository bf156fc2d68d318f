/*
 * Orders items by Poi rank, highest first, casting each element to Poi.
 */
package org.telvemex.pen.mvp.home

import com.baidu.location.Poi

class PoiRankDescendingComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as Poi).rank, (o1 as Poi).rank)
    }

}
