/*
 * A stateless singleton of the (Array<out Any>?) -> Unit shape; invoke ignores its argument.
 */
package org.telvemex.pen.mvp.upgrade

object OnConnectStartCallback : (Array<out Any>?) -> Unit {
    override fun invoke(p1: Array<out Any>?) {
    }
}
