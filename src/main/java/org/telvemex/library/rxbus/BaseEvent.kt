/*
 * Bus event keyed by an int type; params stays null unless given.
 */
package org.telvemex.library.rxbus

open class BaseEvent(val type: Int){
    var params: Array<out Any>? = null

    constructor(eventType: Int, vararg params: Any) : this(eventType) {
        this.params = params
    }
}
