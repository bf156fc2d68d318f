/*
 * A mutable property reference bound to one fragment's bleTaskFlow: get reads the property and set
 * writes it. set casts its argument to WorkFlow, so any other value, null included, throws.
 */
package org.telvemex.pen.mvp.upgrade

import kotlin.jvm.internal.MutablePropertyReference0Impl
import org.telvemex.library.work.WorkFlow

class BleTaskFlowReference(fragment: FirmUpgradeFragment) : MutablePropertyReference0Impl(fragment, FirmUpgradeFragment::class.java,"bleTaskFlow","getBleTaskFlow()Lorg/telvemex/library/work/WorkFlow;",0){
    override fun get(): Any? {
        return (receiver as FirmUpgradeFragment).bleTaskFlow
    }

    override fun set(value: Any?) {
        (receiver as FirmUpgradeFragment).bleTaskFlow = value as WorkFlow
    }
}
