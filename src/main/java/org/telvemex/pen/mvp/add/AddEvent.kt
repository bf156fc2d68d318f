/*
 * Bus event that tells the add flow to show either the scan screen or the empty screen.
 */
package org.telvemex.pen.mvp.add

import org.telvemex.library.rxbus.BaseEvent

class AddEvent : BaseEvent {
    companion object {
        const val EVENT_TYPE_SCAN: Int = 1
        const val EVENT_TYPE_EMPTY: Int = 2
    }

    constructor(type: Int, params: Array<Any> = arrayOf()) : super(type, params)
}
