/*
 * Mutable property reference to bleTaskFlow on one fixed HomeFragment. get reads the current
 * value, and set casts to WorkFlow, so other types or null throw.
 */
package org.telvemex.pen.mvp.home

import kotlin.jvm.internal.MutablePropertyReference0Impl
import org.telvemex.library.work.WorkFlow

internal class OnEventBleTaskFlowRef(receiver: HomeFragment) :
    MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "bleTaskFlow", "getBleTaskFlow()Lorg/telvemex/library/work/WorkFlow;", 0){
    override fun get(): Any? {
        return (this.receiver as HomeFragment).bleTaskFlow;
    }

    override fun set(value: Any?) {
        (this.receiver as HomeFragment).bleTaskFlow = value as WorkFlow;
    }
}
