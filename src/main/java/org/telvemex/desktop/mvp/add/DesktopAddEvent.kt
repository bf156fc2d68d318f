/*
 * Bus event for the add-device wizard. It carries one of the step codes below plus an optional
 * array of params, which DesktopAddActivity reads by position.
 */
package org.telvemex.desktop.mvp.add

import org.telvemex.library.rxbus.BaseEvent

class DesktopAddEvent : BaseEvent {

    constructor(eventType: Int) : super(eventType)

    constructor(eventType: Int, vararg params: Any) : this(eventType) {
        this.params = params
    }

    /**
     * Gives the parameter count: "2" for two params, or "null" when none were set.
     */
    override fun toString(): String {
        return params?.size.toString()
    }

    companion object {
        /**
         * No branch in DesktopAddActivity handles this code.
         */
        const val SHOW_NEXT = -1
        const val SHOW_STEP_SHOW_TIP = 1
        const val SHOW_STEP_SHOW_WIFI_INPUT = 2
        const val SHOW_STEP_SHOW_WIFI_SELECT = 3
        const val SHOW_STEP_SHOW_BINDING = 4
        const val SHOW_STEP_SHOW_NAMING = 5
        const val SHOW_HOME = 6
    }
}
