/*
 * Bundles a list of favorites with an int named current. It is parcelled as that int followed by
 * the list, and each Favorite is written with its own parcel code.
 */
package org.telvemex.desktop.model

import android.os.Parcel
import android.os.Parcelable

data class FavoriteData(var current: Int, var data: ArrayList<Favorite>) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: the int first, then the typed list rebuilt with
     * Favorite.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createTypedArrayList(Favorite.CREATOR) as ArrayList<Favorite>
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(current)
        parcel.writeTypedList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavoriteData> {
        override fun createFromParcel(parcel: Parcel): FavoriteData {
            return FavoriteData(parcel)
        }

        override fun newArray(size: Int): Array<FavoriteData?> {
            return arrayOfNulls(size)
        }
    }
}
