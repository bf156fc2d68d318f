/*
 * Holds a device's detail record, filled by Gson using the serialized names and passed between
 * Android components as a Parcelable. The parcel constructor must read the fields in the same
 * order writeToParcel writes them: two strings, two nullable strings, the boolean as an int, then
 * the nested favorite data.
 */
package org.telvemex.desktop.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 新风机详细信息
 */
data class DesktopDetail(

    val deviceId: String,
    @SerializedName("mcu_version")
    val softVersion: String,
    val model: String?,
    val freshTime: String?,
    /**
     * 新风机是否开启
     */
    val freshOn: Boolean,
    /**
     * 收藏的内容
     */
    @SerializedName("favorite")
    var favoriteData: FavoriteData

) : Parcelable {

    /**
     * The non-null assertions on the first two reads throw if a null string was written, and the
     * cast of the favorite data throws the same way on null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() == 1,
        parcel.readParcelable<FavoriteData>(FavoriteData::class.java.classLoader) as FavoriteData
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(softVersion)
        parcel.writeString(model)
        // A null or empty time is written as an empty string, so after a round trip freshTime is
        // "" and not null.
        parcel.writeString(if (freshTime.isNullOrEmpty()) "" else freshTime)
        parcel.writeInt(if(freshOn) 1 else 0)
        parcel.writeParcelable(favoriteData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DesktopDetail> {
        override fun createFromParcel(parcel: Parcel): DesktopDetail {
            return DesktopDetail(parcel)
        }

        override fun newArray(size: Int): Array<DesktopDetail?> {
            return arrayOfNulls(size)
        }
    }
}
