/*
 * Pairs a subscriber with one reflected method and the event class, code and thread mode it
 * answers to.
 */
package org.telvemex.library.rxbus

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class SubscriberMethod(
        var subscriber: Any,
        var method: Method,
        var eventType: Class<*>,
        var code: Int,
        var threadMode: ThreadMode) {

    fun invoke(o: Any) {
        try {
            val parameterTypes = method.parameterTypes
            // A one-parameter method gets the event, a zero-parameter method is called bare, and
            // any other count is skipped; reflection errors are printed, not thrown.
            if (parameterTypes.size == 1) {
                method.invoke(subscriber, o)
            } else if (parameterTypes.isEmpty()) {
                method.invoke(subscriber)
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

    }
}
