/*
 * Passes one of the companion UI event codes to BaseEvent as its type.
 */
package org.telvemex.library.rxbus.event

import org.telvemex.library.rxbus.BaseEvent

/**
 * Describe: UI相关的事件 <br>
 */
class UiEvent(eventType: Int) : BaseEvent(eventType) {

    companion object {
        const val ADD_SHOW = 2
        const val NAVIGATION_CLOSE = 3
    }
}
