/*
 * Device record read by Gson, passed as a Parcel or Java-serialized, with device-type constants in
 * its companion. Identity is the pair of deviceId and type, and the online helpers consult the
 * active flag only for the DESKTOP, DESKTOP2 and CXJ types.
 */
package org.telvemex.library.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

open class IotDevice : Parcelable, Serializable {

    @SerializedName("deviceId")
    var deviceId: String? = ""
    var name: String? = ""
    var type = -1
    /**
     * When reading, Gson accepts either the "mac" or the "uuid" key; when writing, it uses "mac".
     */
    @SerializedName(value = "mac", alternate = ["uuid"])
    var uuid: String? = ""
    var date: Date? = null
    var active = false

    constructor() {
        deviceId = ""
        name = ""
        type = -1
        uuid = ""
    }

    /**
     * Reads in the order writeToParcel writes: deviceId, name, type, date, active, uuid. A stored
     * time of 0 or less comes back as a null date, so a null date written as 0 round-trips to
     * null.
     */
    protected constructor(`in`: Parcel) {
        deviceId = ""
        name = ""
        type = -1
        uuid = ""
        deviceId = `in`.readString()
        name = `in`.readString()
        type = `in`.readInt()
        val time = `in`.readLong()
        date = if (time > 0) {
            Date(time)
        } else {
            null
        }
        active = `in`.readInt() == 1
        uuid = `in`.readString()
    }

    open fun hasCod(): Boolean {
        return true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeLong(date?.time ?: 0)
        dest.writeInt(if (active) 1 else 0)
        dest.writeString(uuid)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // IotDevice, even with matching deviceId and type.
        if (other?.javaClass != javaClass) return false
        val device = other as IotDevice
        return if (deviceId != device.deviceId) {
            false
        } else {
            type == device.type
        }
    }

    /**
     * Mixes the same two fields that equals compares. A null deviceId hashes to 0, and deviceId
     * "a" (hash 97) with type 3 gives 31 * 97 + 3 = 3010.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + type
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the DESKTOP, DESKTOP2 and CXJ types report their active flag; every other type counts
     * as online.
     */
    fun isOnline(): Boolean {
        return if (type == DEVICE_TYPE_DESKTOP || type == DEVICE_TYPE_DESKTOP2 || type == DEVICE_TYPE_CXJ) {
            active
        } else {
            true
        }
    }

    fun needShowOnline(): Boolean {
        return type == DEVICE_TYPE_DESKTOP || type == DEVICE_TYPE_DESKTOP2 || type == DEVICE_TYPE_CXJ
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IotDevice> = object : Parcelable.Creator<IotDevice> {
            override fun createFromParcel(`in`: Parcel): IotDevice {
                return IotDevice(`in`)
            }

            override fun newArray(size: Int): Array<IotDevice?> {
                return arrayOfNulls(size)
            }
        }

        const val serialVersionUID = 1L
        const val STATUS_OFFLINE = 4
        const val DEVICE_TYPE_PEN = 4

        const val DEVICE_TYPE_CXJ = 5

        const val DEVICE_TYPE_DESKTOP2 = 6

        const val DEVICE_TYPE_DESKTOP = 3
        const val DEVICE_TYPE_FOUNT = 2


        const val DEVICE_TYPE_APP_PHONE = 90
        const val DEVICE_TYPE_APP_OTHER = 99
    }
}
