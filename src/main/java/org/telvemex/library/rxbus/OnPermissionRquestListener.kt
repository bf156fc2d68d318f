/*
 * Permission request callback; onGranted receives permission names, onDelay receives nothing.
 */
package org.telvemex.library.rxbus

interface OnPermissionRquestListener {
    fun onGranted(vararg permisiion:String)
    fun onDelay()
}
