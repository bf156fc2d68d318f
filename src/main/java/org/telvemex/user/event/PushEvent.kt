/*
 * Immutable push-message record; id, title and description may be null.
 */
package org.telvemex.user.event

data class PushEvent(
    val id: String?,
    val type: Int,
    val code: Int,
    val title: String?,
    val description: String?
)
