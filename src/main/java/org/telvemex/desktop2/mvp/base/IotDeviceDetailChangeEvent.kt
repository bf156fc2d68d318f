/*
 * RxBus event of type 1 carrying a changed device detail, its source and method.
 */
package org.telvemex.desktop2.mvp.base

import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.BaseEvent

class IotDeviceDetailChangeEvent(
    val detail:IotDeviceDetail,
    val from:String,
    val method:String = "default"):BaseEvent(1)
