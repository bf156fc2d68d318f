/*
 * Bus event carrying a changed device detail plus a source string, posted as type 1.
 */
package org.telvemex.cxj.mvp.base

import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.BaseEvent

class IotDeviceDetailChangeEvent(val detail: IotDeviceDetail, val from : String) : BaseEvent(1)
