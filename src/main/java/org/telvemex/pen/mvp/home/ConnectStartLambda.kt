/*
 * Callback that ignores its argument array and does nothing.
 */
package org.telvemex.pen.mvp.home

internal object ConnectStartLambda : (Array<out Any>?) -> Unit {
    override fun invoke(p1: Array<out Any>?) {
    }
}
