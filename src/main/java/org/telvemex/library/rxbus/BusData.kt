/*
 * Mutable data holder for an id and a status string.
 */
package org.telvemex.library.rxbus

data class BusData(var id:String="",var status:String="")
