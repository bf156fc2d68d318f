package org.telvemex.pen.mvp.upgrade

/**
 * Does nothing and ignores its arguments.
 */
object OnConnectSuccessCallback : (Array<Any?>)->Unit {
    override fun invoke(p1: Array<Any?>) {
    }
}
