/*
 * Event sent over the rx bus to move through the sign-in flow; its type is one of the constants
 * below, and any extra values travel in params.
 */
package org.telvemex.user.mvp

import org.telvemex.library.rxbus.BaseEvent

class EventBusSign : BaseEvent {
    companion object {
        const val LOGIN_SUCCESS = 1

        const val TO_SIGN_UP = 2
        const val TO_SIGN_IN = 3
        const val TO_RESET_PASSWORD = 4

        const val LOGIN_OUT = 5
        const val SUICIDE = 6
    }

    constructor(type: Int) : super(type)
    constructor(type: Int, vararg obj: Any) : this(type) {
        this.params = obj
    }
}
