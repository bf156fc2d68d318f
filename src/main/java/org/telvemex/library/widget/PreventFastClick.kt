/*
 * Debounces clicks by keeping the last click time and the allowed gap in two view tags.
 * clickEnable compares the two, and each listener setter resets the gap.
 */
package org.telvemex.library.widget

import android.view.View

const val DEFAULT_TRIGGER_DELAY = 600L

const val CLICK_TAG: Int = 1123460103
const val CLICK_DELAY_TAG: Int = 1123461123

fun <T : View> T.click(block: (T) -> Unit): Unit =
    setOnClickListener { block(it as T) }

/**
 * With no delay tag the gap is negative, so every click passes.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(CLICK_DELAY_TAG) != null) getTag(CLICK_DELAY_TAG) as Long else -(DEFAULT_TRIGGER_DELAY + 1)
    set(value) { setTag(CLICK_DELAY_TAG, value) }

fun <T : View> T.setOnSafeClickListener(time: Long = DEFAULT_TRIGGER_DELAY, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }
}

fun <T : View> T.setOnSafeClickListener(listener: OnSafeClickListener) {
    triggerDelay = DEFAULT_TRIGGER_DELAY
    setOnClickListener(listener)
}

private var <T : View> T.triggerClickTime: Long
    get() = if (getTag(CLICK_TAG) != null) getTag(CLICK_TAG) as Long else DEFAULT_TRIGGER_DELAY
    set(value) { setTag(CLICK_TAG, value) }

/**
 * Each call records the time, even when the click is refused. With a 600 ms gap, a click at 1000
 * then one at 1500 leaves the second refused, and the next click is allowed only from 2100.
 */
internal fun <T : View> T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    val flag = currentTime - triggerClickTime >= triggerDelay
    triggerClickTime = currentTime
    return flag
}
