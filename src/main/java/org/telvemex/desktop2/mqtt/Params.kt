/*
 * Holds the mac and value strings nested as a result message's params.
 */
package org.telvemex.desktop2.mqtt

data class Params(val mac: String, val value: String)
