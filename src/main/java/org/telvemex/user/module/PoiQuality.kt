package org.telvemex.user.module

import java.io.Serializable

/**
 * A water-quality point of the map (v1/poi): its place name, score and bd09ll position. The map
 * keys its markers by id.
 */
data class PoiQuality(
    var id: Int = 0,
    var poi: String = "",
    var score: Double = 0.0,
    var lat: Double = 0.0,
    var lon: Double = 0.0
) : Serializable
