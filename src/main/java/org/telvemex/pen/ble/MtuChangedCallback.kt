/*
 * Abstract MTU-change callback base that takes a work observer and a next flag.
 */
package org.telvemex.pen.ble

import com.clj.fastble.callback.BleMtuChangedCallback
import org.telvemex.library.work.WorkObserver

abstract class MtuChangedCallback(private val observer: WorkObserver, private val next: Boolean = true) : BleMtuChangedCallback()
