/*
 * Carries one integer event type, one of the companion codes for adding, deleting or updating a
 * device.
 */
package org.telvemex.library.rxbus.event

class DeviceManageEvent(@ChannelEventType type: Int) {

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class ChannelEventType

    var type: Int = type

    companion object {
        const val UPDATE_EVENT = 303
        const val ADD_EVENT = 301
        const val DEL_EVENT = 302
    }

}
