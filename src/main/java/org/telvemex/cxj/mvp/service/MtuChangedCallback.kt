/*
 * Abstract FastBle MTU change callback that holds a WorkObserver and a next flag, true by default.
 */
package org.telvemex.cxj.mvp.service

import com.clj.fastble.callback.BleMtuChangedCallback

import org.telvemex.library.work.WorkObserver

abstract class MtuChangedCallback(private val observer: WorkObserver,private val next:Boolean=true):BleMtuChangedCallback() {

}
