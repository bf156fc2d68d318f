/*
 * Mutable property reference to calibrateWorkFlow on one fixed HomeFragment receiver. get returns
 * the fragment's current flow, and set casts the value to WorkFlow, so a value of another type or
 * null throws.
 */
package org.telvemex.pen.mvp.home

import kotlin.jvm.internal.MutablePropertyReference0Impl
import org.telvemex.library.work.WorkFlow

internal class StartCalibrationWorkFlowRef(
    receiver: HomeFragment
) :
    MutablePropertyReference0Impl(
        receiver,
        HomeFragment::class.java,
        "calibrateWorkFlow",
        "getCalibrateWorkFlow()Lorg/telvemex/library/work/WorkFlow;",
        0
    ) {
    override fun get(): Any? {
        return (this.receiver as HomeFragment).calibrateWorkFlow;
    }

    override fun set(value: Any?) {
        (this.receiver as HomeFragment).calibrateWorkFlow = value as WorkFlow;
    }
}
