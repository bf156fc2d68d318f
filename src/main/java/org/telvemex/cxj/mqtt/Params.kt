/*
 * Pairs a mac string with a value string, as carried inside MqResultPackageEvent.
 */
package org.telvemex.cxj.mqtt

data class Params(val mac :String, val value:String)
