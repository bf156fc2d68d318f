/*
 * Bus event of type 1 that carries a changed DesktopDetail and a from string.
 */
package org.telvemex.desktop.mvp.base

import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.library.rxbus.BaseEvent

class DesktopDetailChangeEvent(val detail: DesktopDetail, val from: String) :
        BaseEvent(1)
