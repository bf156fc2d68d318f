/*
 * Monthly report record that Gson fills through its SerializedName keys and that Android can pass
 * as a Parcel or Java-serialize. The Parcel constructor and writeToParcel must read and write the
 * same fields in the same order (floats, then ints, then the two strings), or values land in the
 * wrong fields.
 */
package org.telvemex.library.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class IotCXJMonthReportModel : Parcelable, Serializable {
    /**
     * The defaults of 100 and "green" stay in place when the no-arg constructor runs and Gson
     * finds no matching key; the Parcel constructor overwrites them.
     */
    @SerializedName("r_filterA")
    var rFilterA = 100
    @SerializedName("r_filterB")
    var rFilterB = 100
    @SerializedName("color")
    var color: String? = "green"
    @SerializedName("rTdsAvl")
    var rTdsAvl: Float = 0.toFloat()
    @SerializedName("rFtdsAvl")
    var rFtdsAvl: Float = 0.toFloat()
    @SerializedName("onlineDay")
    var onlineDay: Int = 0
    @SerializedName("rcTotal")
    var rcTotal: Int = 0
    @SerializedName("rcAvl")
    var rcAvl: Int = 0
    @SerializedName("usagePercent")
    var usagePercent: Int = 0
    @SerializedName("yearMonth")
    var yearMonth: String? = null


    constructor()

    constructor(parcel: Parcel) : this() {
        rTdsAvl = parcel.readFloat()
        rFtdsAvl = parcel.readFloat()
        onlineDay = parcel.readInt()

        //过滤时间
        rFilterA = parcel.readInt()
        rFilterB = parcel.readInt()

        //耗材过滤量
        rcTotal = parcel.readInt()
        rcAvl = parcel.readInt()
        usagePercent = parcel.readInt()

        color = parcel.readString()
        yearMonth = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(rTdsAvl)
        parcel.writeFloat(rFtdsAvl)
        parcel.writeInt(onlineDay)

        //过滤时间
        parcel.writeInt(rFilterA)
        parcel.writeInt(rFilterB)

        //耗材过滤量
        parcel.writeInt(rcTotal)
        parcel.writeInt(rcAvl)
        parcel.writeInt(usagePercent)

        parcel.writeString(color)
        parcel.writeString(yearMonth)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * unpacking looks up.
     */
    companion object CREATOR : Parcelable.Creator<IotCXJMonthReportModel> {
        override fun createFromParcel(parcel: Parcel): IotCXJMonthReportModel {
            return IotCXJMonthReportModel(parcel)
        }

        override fun newArray(size: Int): Array<IotCXJMonthReportModel?> {
            return arrayOfNulls(size)
        }
    }

}
