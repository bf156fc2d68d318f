/*
 * Mutable data holder pairing a type with title and image ids.
 */
package org.telvemex.fount.entity

data class ShareBean(
        var type: Int,
        var titleId: Int,
        var imgId: Int,
        var stateEentType: String
)
