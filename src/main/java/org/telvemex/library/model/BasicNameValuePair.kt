/*
 * Mutable name and value holder; both are nullable and default to null.
 */
package org.telvemex.library.model

data class BasicNameValuePair(
        var name: String? = null,
        var value: String? = null
)
