/*
 * Holds the remaining life of three filter stages, parceled as three ints in declaration order. It
 * signals a warning when any stage falls below the shared threshold.
 */
package org.telvemex.desktop.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 滤芯
 */
class DesktopFilter constructor(

    /**
     * 第一级滤网寿命
     */
    val life0: Int,
    /**
     * 第二级滤网寿命
     */
    val life1: Int,
    /**
     * 第三级滤网寿命
     */
    val life2: Int

) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(life0)
        parcel.writeInt(life1)
        parcel.writeInt(life2)
    }

    /**
     * True when at least one stage is under WARNING_MIN. For example, lives 50, 9 and 80 warn,
     * while 10, 10 and 10 do not, because the comparison is strict.
     */
    fun isWarning(): Boolean{
        return life0 < WARNING_MIN || life1 < WARNING_MIN || life2 < WARNING_MIN
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DesktopFilter> {
        override fun createFromParcel(parcel: Parcel): DesktopFilter {
            return DesktopFilter(parcel)
        }

        override fun newArray(size: Int): Array<DesktopFilter?> {
            return arrayOfNulls(size)
        }

        /**
         * 滤网寿命的最小阈值，任一级低于该值时需要提示
         */
        const val WARNING_MIN = 10
    }
}
