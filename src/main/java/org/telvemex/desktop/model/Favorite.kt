/*
 * Holds one saved favorite with a temperature value. Android can pass it between components by
 * flattening it into a Parcel with writeToParcel and rebuilding it through CREATOR.
 */
package org.telvemex.desktop.model

import android.os.Parcel
import android.os.Parcelable

data class Favorite(
    val id: String,
    var name: String,
    var desc: String? = null,
    var temperature: Int
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them. The !! throws if id or name comes
     * back null, while desc may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeInt(temperature)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Favorite> {
        override fun createFromParcel(parcel: Parcel): Favorite {
            return Favorite(parcel)
        }

        override fun newArray(size: Int): Array<Favorite?> {
            return arrayOfNulls(size)
        }
    }
}
