/*
 * Holds one device's state as a mutable bean that Gson fills from JSON and Android passes between
 * components as a Parcelable. JSON keys come from @SerializedName where it is present and from the
 * field names otherwise, and two fields also accept an alternate key. The protected Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, with booleans as 1 or 0
 * and dates as epoch millis; CREATOR calls that constructor. Equality and hashing use only
 * deviceId and type, so two details for the same device compare equal whatever their readings.
 */
package org.telvemex.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * The no-argument primary constructor gives Gson and the Parcel constructor an object that starts
 * from the defaults below. The class is open, so subclasses can override hasCod.
 */
open class IotDeviceDetail() : Parcelable, Serializable {
    /**
     * Gson reads and writes deviceId under the JSON key "id", not under the property name.
     */
    @SerializedName("id")
    var deviceId: String? = "" //device ID
    var name: String? = ""
    /**
     * Defaults to -1 until data arrives. It feeds equals and hashCode, so changing it on an object
     * already stored in a HashSet or as a HashMap key changes that object's identity there.
     */
    var type = -1
    /**
     * Both branches return true, so in this class the answer is true for every type, including the
     * default -1. A subclass can return something else.
     */
    open fun hasCod(): Boolean {
        return when (type) {
            1 -> true
            else -> true
        }
    }

    var date: Date? = null
    var active = false
    //wifi related
    @SerializedName(
        value = "mac", alternate = [
            "uuid"
        ]
    )
    /**
     * On input Gson accepts either "mac" or "uuid" as the key. On output it always writes "mac".
     */
    var uuid: String? = ""
    @SerializedName("filterA")
    var filterA = 100
    @SerializedName("mode")
    var mode: String? = ""
    @SerializedName("wifiDbm")
    var wifiDbm: String? = ""
    @SerializedName("mcuVer")
    var mcuVer: String? = ""
    @SerializedName("dVer")
    var dVer: String? = ""
    @SerializedName("wifiVer")
    var wifiVer: String? = ""
    @SerializedName("mVer")
    var mVer: String? = ""
    //end of wifi related
    @SerializedName("rA")
    var rA = false //A芯Reset
    @SerializedName("monPg")
    var monPg = 0

    //Monitor TDS related
    @SerializedName("tds")
    var tds = 0f
    @SerializedName("ftds")
    var ftds = 0f

    //Monitor TOC related
    @SerializedName("toc")
    var toc = 0f
    @SerializedName("ftoc")
    var ftoc = 0f

    //Monitor COD related
    @SerializedName("cod")
    var cod = 0f
    @SerializedName("fcod")
    var fcod = 0f


    //UV related
    @SerializedName("xh1")
    var xh1 = false
    @SerializedName("xh1Pg")
    var xh1Pg = 0
    @SerializedName("xh2")
    var xh2 = false
    @SerializedName("xh2Pg")
    var xh2Pg = 0
    @SerializedName("uv")
    var uv = false
    @SerializedName("uvPg")
    var uvPg = 0
    @SerializedName("zs")
    var zs = false
    @SerializedName("zsPg")
    var zsPg = 0

    //FC related
    @SerializedName("fc")
    var fc = 0

    //Cup related
    @SerializedName("cupT")
    var cupT = 0
    @SerializedName("temp")
    var temp = 0

    //Quick Cup related
    var sCup1 = 180
    var sCup2 = 300
    var sCup3 = 500

    //UV&TOC related
    @SerializedName("uvC")
    var uvC = 0
    @SerializedName("xhC")
    var xhC = 0
    /**
     * The defaults rise from warn to red to max (1, 3 and 5 here). The COD and TDS groups below
     * keep the same ascending order.
     */
    var tocWarn = 1f
    var tocRed = 3f
    var tocMax = 5f

    //COD related
    var codWarn = 0.8f
    var codRed = 2.3f
    var codMax = 5f

    var lat = 0.0
    var lon = 0.0

    //TDS related
    var tdsWarn = 500f
    var tdsRed = 1000f
    var tdsMax = 2000f

    /**
     * Starts at levelGreat (1). The companion also defines levelWell as 2 and levelBad as 3, and
     * each per-reading level below starts at levelGreat too.
     */
    var level = levelGreat
    @SerializedName(
        value = "xhC_date", alternate = [
            "xhCDate"
        ]
    )
    /**
     * On input Gson accepts "xhC_date" or "xhCDate". On output it writes "xhC_date". uvCDate below
     * follows the same pattern.
     */
    var xhCDate: Date? = null
    @SerializedName(
        value = "uvC_date", alternate = [
            "uvCDate"
        ]
    )
    var uvCDate: Date? = null
    var ftdsDate: Date? = null
    var tdsDate: Date? = null
    var ftocDate: Date? = null
    var tocDate: Date? = null
    var fcodDate: Date? = null
    var codDate: Date? = null
    //level
    @SerializedName("ftdsLevel")
    var ftdsLevel = levelGreat
    @SerializedName("tdsLevel")
    var tdsLevel = levelGreat
    @SerializedName("ftocLevel")
    var ftocLevel = levelGreat
    @SerializedName("tocLevel")
    var tocLevel = levelGreat
    @SerializedName("fcodLevel")
    var fcodLevel = levelGreat
    @SerializedName("codLevel")
    var codLevel = levelGreat

    //uv timer
    @SerializedName("xhOF")
    var xhOF = false
    @SerializedName("xhSet")
    var xhSet: String? = "0900"

    //UV statistical data
    @SerializedName("lastMonDate")
    var lastMonDate: Date? = null
    @SerializedName("lastXhDate")
    var lastXhDate: Date? = null
    @SerializedName("lastUvDate")
    var lastUvDate: Date? = null
    @SerializedName("yearCountXh")
    var yearCountXh: String? = null

    @SerializedName("color")
    var color: String? = null

    @SerializedName("r_filterA")
    var rFilterA = 100
    @SerializedName("r_filterB")
    var rFilterB = 100
    @SerializedName("r_c")
    var rC = 0
    @SerializedName("r_tds")
    var rTds = 0f
    @SerializedName("r_ftds")
    var rFtds = 0f

    // dates are parcelled as epoch millis, 0 meaning null
    protected constructor(parcel: Parcel) : this() {

        // Each read must match writeToParcel in position and type. Adding, dropping or reordering
        // a field on only one side shifts every later value, for example a float read from bytes
        // written as an int.
        deviceId = parcel.readString()
        name = parcel.readString()
        type = parcel.readInt()
        val aDate = parcel.readLong()
        // Only positive millis become a Date, so a date at or before the epoch comes back as null.
        // A written 1000 gives Date(1000), and a written 0 gives null.
        date = if (aDate > 0) Date(aDate) else null
        // Any int other than 1 reads as false. The same test decodes every boolean below.
        active = parcel.readInt() == 1
        uuid = parcel.readString()
        filterA = parcel.readInt()
        rA = parcel.readInt() == 1
        mode = parcel.readString()
        wifiDbm = parcel.readString()
        mcuVer = parcel.readString()
        dVer = parcel.readString()
        wifiVer = parcel.readString()
        mVer = parcel.readString()
        monPg = parcel.readInt()
        tds = parcel.readFloat()
        ftds = parcel.readFloat()
        toc = parcel.readFloat()
        ftoc = parcel.readFloat()
        cod = parcel.readFloat()
        fcod = parcel.readFloat()

        xh1 = parcel.readInt() == 1
        xh1Pg = parcel.readInt()
        xh2 = parcel.readInt() == 1
        xh2Pg = parcel.readInt()
        uv = parcel.readInt() == 1
        uvPg = parcel.readInt()
        zs = parcel.readInt() == 1
        zsPg = parcel.readInt()
        fc = parcel.readInt()
        cupT = parcel.readInt()
        temp = parcel.readInt()
        uvC = parcel.readInt()
        xhC = parcel.readInt()
        sCup1 = parcel.readInt()
        sCup2 = parcel.readInt()
        sCup3 = parcel.readInt()
        tocWarn = parcel.readFloat()
        tocRed = parcel.readFloat()
        codWarn = parcel.readFloat()
        codRed = parcel.readFloat()
        tdsWarn = parcel.readFloat()
        tdsRed = parcel.readFloat()
        lat = parcel.readDouble()
        lon = parcel.readDouble()
        level = parcel.readInt()
        val xhCDateLong = parcel.readLong()
        xhCDate = if (xhCDateLong > 0) Date(xhCDateLong) else null
        val uvCDateLong = parcel.readLong()
        uvCDate = if (uvCDateLong > 0) Date(uvCDateLong) else null
        val ftdsDateLong = parcel.readLong()
        ftdsDate = if (ftdsDateLong > 0) Date(ftdsDateLong) else null
        val tdsDateLong = parcel.readLong()
        tdsDate = if (tdsDateLong > 0) Date(tdsDateLong) else null
        val ftocDateLong = parcel.readLong()
        ftocDate = if (ftocDateLong > 0) Date(ftocDateLong) else null
        val tocDateLong = parcel.readLong()
        tocDate = if (tocDateLong > 0) Date(tocDateLong) else null
        val fcodDateLong = parcel.readLong()
        fcodDate = if (fcodDateLong > 0) Date(fcodDateLong) else null
        val codDateLong = parcel.readLong()
        codDate = if (codDateLong > 0) Date(codDateLong) else null
        ftdsLevel = parcel.readInt()
        tdsLevel = parcel.readInt()
        ftocLevel = parcel.readInt()
        tocLevel = parcel.readInt()
        fcodLevel = parcel.readInt()
        codLevel = parcel.readInt()
        xhOF = parcel.readInt() == 1
        xhSet = parcel.readString()
        // One reused variable serves the last three dates. Each value is converted before the next
        // readLong overwrites it.
        var longTmp = parcel.readLong()
        lastMonDate = if (longTmp > 0) Date(longTmp) else null
        longTmp = parcel.readLong()
        lastXhDate = if (longTmp > 0) Date(longTmp) else null
        longTmp = parcel.readLong()
        lastUvDate = if (longTmp > 0) Date(longTmp) else null
        yearCountXh = parcel.readString()
        color = parcel.readString()
        rTds = parcel.readFloat()
        rFtds = parcel.readFloat()
        rFilterA = parcel.readInt()
        rFilterB = parcel.readInt()
        rC = parcel.readInt()
    }

    /**
     * Writes the parcelled fields in the fixed order the Parcel constructor reads them back. The
     * flags argument is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(deviceId)
        dest.writeString(name)
        dest.writeInt(type)
        // The null check runs before date!!.time, so a null date writes 0, which the constructor
        // turns back into null.
        dest.writeLong(if (date == null) 0 else date!!.time)
        dest.writeInt(if (active) 1 else 0)
        dest.writeString(uuid)
        dest.writeInt(filterA)
        dest.writeInt(if (rA) 1 else 0)
        dest.writeString(mode)
        dest.writeString(wifiDbm)
        dest.writeString(mcuVer)
        dest.writeString(dVer)
        dest.writeString(wifiVer)
        dest.writeString(mVer)
        dest.writeInt(monPg)
        dest.writeFloat(tds)
        dest.writeFloat(ftds)
        dest.writeFloat(toc)
        dest.writeFloat(ftoc)
        dest.writeFloat(cod)
        dest.writeFloat(fcod)

        dest.writeInt(if (xh1) 1 else 0)
        dest.writeInt(xh1Pg)
        dest.writeInt(if (xh2) 1 else 0)
        dest.writeInt(xh2Pg)
        dest.writeInt(if (uv) 1 else 0)
        dest.writeInt(uvPg)
        dest.writeInt(if (zs) 1 else 0)
        dest.writeInt(zsPg)
        dest.writeInt(fc)
        dest.writeInt(cupT)
        dest.writeInt(temp)
        dest.writeInt(uvC)
        dest.writeInt(xhC)
        dest.writeInt(sCup1)
        dest.writeInt(sCup2)
        dest.writeInt(sCup3)
        dest.writeFloat(tocWarn)
        dest.writeFloat(tocRed)
        dest.writeFloat(codWarn)
        dest.writeFloat(codRed)
        dest.writeFloat(tdsWarn)
        dest.writeFloat(tdsRed)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeInt(level)
        dest.writeLong(if (xhCDate == null) 0 else xhCDate!!.time)
        dest.writeLong(if (uvCDate == null) 0 else uvCDate!!.time)
        dest.writeLong(if (ftdsDate == null) 0 else ftdsDate!!.time)
        dest.writeLong(if (tdsDate == null) 0 else tdsDate!!.time)
        dest.writeLong(if (ftocDate == null) 0 else ftocDate!!.time)
        dest.writeLong(if (tocDate == null) 0 else tocDate!!.time)
        dest.writeLong(if (fcodDate == null) 0 else fcodDate!!.time)
        dest.writeLong(if (codDate == null) 0 else codDate!!.time)
        dest.writeInt(ftdsLevel)
        dest.writeInt(tdsLevel)
        dest.writeInt(ftocLevel)
        dest.writeInt(tocLevel)
        dest.writeInt(fcodLevel)
        dest.writeInt(codLevel)
        dest.writeInt(if (xhOF) 1 else 0)
        dest.writeString(xhSet)
        dest.writeLong(if (lastMonDate == null) 0 else lastMonDate!!.time)
        dest.writeLong(if (lastXhDate == null) 0 else lastXhDate!!.time)
        dest.writeLong(if (lastUvDate == null) 0 else lastUvDate!!.time)
        dest.writeString(yearCountXh)
        dest.writeString(color)
        dest.writeFloat(rTds)
        dest.writeFloat(rFtds)
        dest.writeInt(rFilterA)
        dest.writeInt(rFilterB)
        dest.writeInt(rC)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares classes exactly through javaClass, so a subclass instance never equals a plain
     * IotDeviceDetail, even when its id and type match.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false

        val that = o as IotDeviceDetail

        // For example, two details with deviceId "a" and type 2 are equal even if name or the
        // readings differ. A null deviceId equals only another null deviceId.
        return if (deviceId != that.deviceId) false else type == that.type
    }

    /**
     * Hashes the same two fields that equals compares, which keeps equal objects in the same
     * bucket. A null deviceId contributes 0, so a null id with type -1 hashes to -1. The id "a"
     * with type 2 hashes to 31 * 97 + 2 = 3009.
     */
    override fun hashCode(): Int {
        var result = deviceId?.hashCode() ?: 0
        result = 31 * result + type
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IotDeviceDetail> = object : Parcelable.Creator<IotDeviceDetail> {
            override fun createFromParcel(`in`: Parcel): IotDeviceDetail {
                return IotDeviceDetail(`in`)
            }

            // Returns a nulls-filled array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<IotDeviceDetail?> {
                return arrayOfNulls(size)
            }
        }
        const val levelGreat = 1
        const val levelWell = 2
        const val levelBad = 3

        /**
         * Possible values for the color field, which starts out null.
         */
        const val colorGreen = "green"
        const val colorOrange = "orange"
    }
}
