/*
 * Thread choices a subscriber can name for handling its events.
 */
package org.telvemex.library.rxbus

enum class ThreadMode {
    CURRENT_THREAD,
    MAIN,
    NEW_THREAD
}
