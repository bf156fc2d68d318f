/*
 * Water reading record with raw values, paired level codes and a color, read by Gson, passed as a
 * Parcel or Java-serialized. The Parcel constructor and writeToParcel share one fixed field order,
 * so a new field must go at the same position in both.
 */
package org.telvemex.library.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

open class IotWaterHistoryModel : Parcelable, Serializable {
    /**
     * Defaults to the creation time. Only the Parcel constructor can make it null, when the stored
     * time is 0 or less.
     */
    var date: Date? = Date()

    @SerializedName("ftdsLevel")
    var ftdsLevel = 1
    @SerializedName("tdsLevel")
    var tdsLevel = 1

    @SerializedName("ftocLevel")
    var ftocLevel = 1
    @SerializedName("tocLevel")
    var tocLevel = 1

    @SerializedName("fcodLevel")
    var fcodLevel = 1
    @SerializedName("codLevel")
    var codLevel = 1


    /**
     * Has no SerializedName, so Gson maps it by its own name, "level".
     */
    var level = 1

    @SerializedName("tds")
    var tds = 0f
    @SerializedName("ftds")
    var ftds = 0f
    @SerializedName("toc")
    var toc = 0f
    @SerializedName("ftoc")
    var ftoc = 0f
    @SerializedName("cod")
    var cod = 0f
    @SerializedName("fcod")
    var fcod = 0f
    @SerializedName("r_tds")
    var rTds = 0f
    @SerializedName("r_ftds")
    var rFtds = 0f
    @SerializedName("color")
    var color: String? = null

    constructor()

    /**
     * The order is date as epoch millis, the six raw floats, the six per-metric levels, level,
     * rTds, rFtds, then color; it must match writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this() {
        val time = parcel.readLong()
        date = if (time > 0) {
            Date(time)
        } else {
            null
        }
        tds = parcel.readFloat()
        ftds = parcel.readFloat()
        toc = parcel.readFloat()
        ftoc = parcel.readFloat()
        cod = parcel.readFloat()
        fcod = parcel.readFloat()
        ftdsLevel = parcel.readInt()
        tdsLevel = parcel.readInt()
        ftocLevel = parcel.readInt()
        tocLevel = parcel.readInt()
        fcodLevel = parcel.readInt()
        codLevel = parcel.readInt()
        level = parcel.readInt()
        rTds = parcel.readFloat()
        rFtds = parcel.readFloat()
        color = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null date is written as 0, which the Parcel constructor reads back as null.
        parcel.writeLong(date?.time ?: 0)
        parcel.writeFloat(tds)
        parcel.writeFloat(ftds)
        parcel.writeFloat(toc)
        parcel.writeFloat(ftoc)
        parcel.writeFloat(cod)
        parcel.writeFloat(fcod)
        parcel.writeInt(ftdsLevel)
        parcel.writeInt(tdsLevel)
        parcel.writeInt(ftocLevel)
        parcel.writeInt(tocLevel)
        parcel.writeInt(fcodLevel)
        parcel.writeInt(codLevel)
        parcel.writeInt(level)
        parcel.writeFloat(rTds)
        parcel.writeFloat(rFtds)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Kotlin emits the static field Parcelable unpacking requires.
     */
    companion object CREATOR : Parcelable.Creator<IotWaterHistoryModel> {
        override fun createFromParcel(parcel: Parcel): IotWaterHistoryModel {
            return IotWaterHistoryModel(parcel)
        }

        override fun newArray(size: Int): Array<IotWaterHistoryModel?> {
            return arrayOfNulls(size)
        }
    }

}
