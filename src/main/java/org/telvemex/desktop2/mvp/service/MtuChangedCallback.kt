/*
 * Abstract FastBle MTU-change callback that holds a WorkObserver and a next flag.
 */
package org.telvemex.desktop2.mvp.service

import com.clj.fastble.callback.BleMtuChangedCallback

import org.telvemex.library.work.WorkObserver

abstract class MtuChangedCallback(private val observer: WorkObserver, private val next: Boolean = true) :
    BleMtuChangedCallback() {

}
