package org.telvemex.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Only the fields in writeToParcel travel through a Parcel, and workStatus is not one of them. A
 * device that is unparceled always has workStatus "".
 */
open class YimuDevice() : Parcelable, Serializable {


    var deviceId: String?
    var name: String?

    var type = -1

    /**
     * Gson fills uuid from the JSON key "mac" or from the key "uuid".
     */
    @SerializedName(value = "mac", alternate = ["uuid"])
    var uuid: String?
    var mode = -1
    var workStatus: String? = ""
    var date: Date = Date()

    /**
     * 最后一次通信时间
     */
    var communicationTime: Date? = null
    /**
     * 设备状态，4: 离线
     */
    var status = 0

    /**
     * This block runs after the property initializers above. It is what gives deviceId, name and
     * uuid their starting "" value.
     */
    init {
        deviceId = ""
        name = ""
        type = -1
        uuid = ""
        mode = -1
        workStatus = ""
        date = Date()
    }

    /**
     * The fields must be read in the same order writeToParcel writes them. Any mismatch shifts
     * every later field.
     */
    protected constructor(`in`: Parcel) : this() {
        deviceId = `in`.readString()
        name = `in`.readString()
        type = `in`.readInt()
        uuid = `in`.readString()
        mode = `in`.readInt()
        val l = `in`.readLong()
        // writeToParcel writes 0 for a null communicationTime, so 0 or less reads back as null. A
        // real epoch-0 time is also read back as null.
        if (l > 0) communicationTime = Date(l)
        status = `in`.readInt()
        date = Date(`in`.readLong())
    }

    open fun hasCod(): Boolean = true

    /**
     * 设备在线状态
     */
    fun isOnline() = this.type == DEVICE_TYPE_DESKTOP && status != STATUS_OFFLINE

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel], the
     * return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeString(uuid)
        dest.writeInt(mode)
        // A null time is written as 0, and the constructor turns it back into null.
        dest.writeLong(communicationTime?.time ?: 0)
        dest.writeInt(status)
        dest.writeLong(date.time)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check means a subclass instance never equals a plain YimuDevice, even with
        // the same deviceId and type.
        if (other?.javaClass != javaClass) return false
        other as YimuDevice
        // Equality uses only deviceId and type. Name, uuid, status and the dates are ignored.
        if (this.deviceId != other.deviceId) return false
        if (this.type != other.type) return false
        return true
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // This uses the same two fields as equals. A null deviceId hashes to 0, so deviceId null
        // with type 3 gives 3.
        return deviceId.hashCode() * 31 + type
    }

    companion object {
        /**
         * 电脑
         */
        const val DEVICE_TYPE_DESKTOP = 3

        /**
         * 笔
         */
        const val DEVICE_TYPE_PEN = 4

        /**
         * 杯子
         */
        const val DEVICE_TYPE_FOUNT = 2


        /**
         * 拆卸机
         */
        const val DEVICE_TYPE_CXJ = 5

        /**
         * 控灵笔电脑端
         */
        const val DEVICE_TYPE_DESKTOP2 = 6

        /**
         * app手机端
         */
        const val DEVICE_TYPE_APP_PHONE = 90

        /**
         * app其他端
         */
        const val DEVICE_TYPE_APP_OTHER = 99


        /**
         * Changing this makes previously Java-serialized instances unreadable.
         */
        const val serialVersionUID = 1L

        /**
         * 设备在线状态：4 离线
         */
        const val STATUS_OFFLINE = 4

        @JvmField
        val CREATOR: Parcelable.Creator<YimuDevice?> = object : Parcelable.Creator<YimuDevice?> {
            /**
             * Create a new instance of the Parcelable class, instantiating it
             * from the given Parcel whose data had previously been written by
             * [Parcelable.writeToParcel].
             *
             * @param in The Parcel to read the object's data from.
             * @return Returns a new instance of the Parcelable class.
             */
            override fun createFromParcel(`in`: Parcel): YimuDevice {
                return YimuDevice(`in`)
            }

            /**
             * Create a new array of the Parcelable class.
             *
             * @param size Size of the array.
             * @return Returns an array of the Parcelable class, with every entry
             * initialized to null.
             */
            override fun newArray(size: Int): Array<YimuDevice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
