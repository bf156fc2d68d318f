/*
 * Models a device record that extends YimuDevice with battery, version strings, brand, timeout and
 * filter-reset data. It can be carried through Gson, Java serialization and Android Parcels.
 * Identity rests on the uuid alone, compared without regard to case, while natural ordering sorts
 * by date with the newest first. writeToParcel and the Parcel constructor must keep the same field
 * order, because the constructor reads values back by position. brandType is set directly or
 * derived from a brand string by setBrand, and it drives hasCod and the display label.
 */
package org.telvemex.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class SmartDevice extends YimuDevice implements Comparable<SmartDevice>, Parcelable, Serializable {
    public static final long serialVersionUID = 1L;
    public static final int TYPE_FOUNT_B = 0;
    public static final int TYPE_FOUNT_C = 1;
    public static final int TYPE_DESKTOP = 2;
    /**
     * brandType values: setBrand gives BRAND_COD_TYPE to the brand matching BRAND_4P_COD and
     * BRAND_TYPE_DEFAULT to any other brand string.
     */
    public static final int BRAND_COD_TYPE = 1;
    public static final int BRAND_TYPE_DEFAULT = 0;
    public static final int BRAND_TYPE_UNSET = -1;
    public static final String BRAND_4P_COD = "EF1-4P3/C";
    public static final int STATUS_OFFLINE = 0;
    public static final int STATUS_ONLINE = 1;
    private int battery;
    private String version;
    private int brandType;
    private short timeout;
    private String hardwareVersion;
    private String softwareVersion;
    /**
     * Gson reads this from either nearest_soft_version or nearestSoftVersion, and writes it under
     * the first name.
     */
    @SerializedName(value = "nearest_soft_version", alternate = "nearestSoftVersion")
    private String nearestSoftVersion;
    @SerializedName(value = "filter_reset_status", alternate = "filterResetStatus")
    private boolean filterResetStatus;
    /**
     * Expose only changes Gson's behaviour when the Gson instance is set up to require the
     * annotation.
     */
    @Expose
    private boolean isChecked;

    public SmartDevice() {
        super();
        // Every object built through this() starts with type TYPE_DESKTOP.
        setType(TYPE_DESKTOP);
    }

    public SmartDevice(String uuid) {
        this();
        setUuid(uuid);
    }

    /**
     * filterResetStatus is not a parameter here and stays false.
     */
    public SmartDevice(String deviceId, String uuid, Date date, int battery, String version, int brandType, short timeout, String name, String hardwareVersion, String softwareVersion, String nearestSoftVersion, boolean isChecked) {
        this(uuid);
        setDeviceId(deviceId);
        super.setDate(date);
        this.battery = battery;
        this.version = version;
        this.brandType = brandType;
        this.timeout = timeout;
        setName(name);
        this.hardwareVersion = hardwareVersion;
        this.softwareVersion = softwareVersion;
        this.nearestSoftVersion = nearestSoftVersion;
        this.isChecked = isChecked;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    protected SmartDevice(Parcel in) {
        // Temporary type, replaced by the value read at the end.
        setType(TYPE_DESKTOP);
        setDeviceId(in.readString());
        setUuid(in.readString());
        // The date travels as epoch milliseconds.
        long t = in.readLong();
        super.setDate(new Date(t));
        battery = in.readInt();
        version = in.readString();
        brandType = in.readInt();
        // timeout was written as an int, and the cast narrows it back to short.
        timeout = (short) in.readInt();
        setName(in.readString());
        hardwareVersion = in.readString();
        softwareVersion = in.readString();
        nearestSoftVersion = in.readString();
        // Booleans are stored as bytes, and any non-zero byte reads as true.
        filterResetStatus = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        setType(in.readInt());
        setStatus(in.readInt());
    }

    public SmartDevice(int battery, String version, int brandType, short timeout, String hardwareVersion, String softwareVersion, String nearestSoftVersion, boolean filterResetStatus) {
        this.battery = battery;
        this.version = version;
        this.brandType = brandType;
        this.timeout = timeout;
        this.hardwareVersion = hardwareVersion;
        this.softwareVersion = softwareVersion;
        this.nearestSoftVersion = nearestSoftVersion;
        this.filterResetStatus = filterResetStatus;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getNearestSoftVersion() {
        return nearestSoftVersion;
    }

    public void setNearestSoftVersion(String nearestSoftVersion) {
        this.nearestSoftVersion = nearestSoftVersion;
    }

    public int getBrandType() {
        return brandType;
    }

    public void setBrandType(int brandType) {
        this.brandType = brandType;
    }

    public short getTimeout() {
        return timeout;
    }

    public void setTimeout(short timeout) {
        this.timeout = timeout;
    }

    public boolean isFilterResetStatus() {
        return filterResetStatus;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Two devices are equal when both uuids match ignoring case, or when both are null.
        // Because of the getClass() check, an instance of a subclass never equals a plain
        // SmartDevice.
        return !(getUuid() != null ? !getUuid().equalsIgnoreCase(((SmartDevice) obj).getUuid()) : ((SmartDevice) obj).getUuid() != null);
    }

    @Override
    public int hashCode() {
        // Upper- then lower-casing with Locale.ROOT gives "AbC" and "aBc" the same hash, that of
        // "abc", which matches the case-insensitive equals. A null uuid hashes to 0.
        return getUuid() != null ? getUuid().toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getDeviceId());
        dest.writeString(getUuid());
        dest.writeLong(getDate().getTime());
        dest.writeInt(battery);
        dest.writeString(version);
        dest.writeInt(brandType);
        dest.writeInt(timeout);
        dest.writeString(getName());
        dest.writeString(hardwareVersion);
        dest.writeString(softwareVersion);
        dest.writeString(nearestSoftVersion);
        dest.writeByte((byte)(filterResetStatus ? 1 : 0));
        dest.writeByte((byte)(isChecked ? 1 : 0));
        dest.writeInt(getType());
        dest.writeInt(getStatus());
    }

    public static final Creator<SmartDevice> CREATOR = new Creator<SmartDevice>() {

        @Override
        public SmartDevice createFromParcel(Parcel source) {
            return new SmartDevice(source);
        }

        @Override
        public SmartDevice[] newArray(int size) {
            return new SmartDevice[size];
        }
    };

    @Override
    public int compareTo(SmartDevice another) {
        // The arguments are swapped so later dates sort first. With this at 200 ms and another at
        // 100 ms, the result is negative and this comes before another.
        return another.getDate().compareTo(getDate());
    }

    @Override
    public boolean hasCod() {
        // True only when brandType equals BRAND_COD_TYPE.
        return BRAND_COD_TYPE == brandType;
    }

    /**
     * Overwrites this object's fields with those of obj, including its uuid, so the result equals
     * obj under equals().
     */
    public void copyObj(SmartDevice obj) {
        setDeviceId(obj.getDeviceId());
        setUuid(obj.getUuid());
        setDate(obj.getDate());
        setBattery(obj.battery);
        setVersion(obj.version);
        setBrandType(obj.brandType);
        setTimeout(obj.timeout);
        setName(obj.getName());
        setHardwareVersion(obj.hardwareVersion);
        setSoftwareVersion(obj.softwareVersion);
        setNearestSoftVersion(obj.nearestSoftVersion);
        setType(obj.getType());
        setStatus(obj.getStatus());
    }

    public void setBrand(String newBrand) {
        int braType = BRAND_TYPE_DEFAULT;
        // Trims the input and ignores case, so " ef1-4p3/c " maps to BRAND_COD_TYPE and any other
        // string maps to BRAND_TYPE_DEFAULT. newBrand must not be null.
        if (newBrand.trim().equalsIgnoreCase(BRAND_4P_COD)) {
            braType = BRAND_COD_TYPE;
        }
        setBrandType(braType);
    }

    public boolean getFilterResetStatus() {
        return filterResetStatus;
    }

    public void setFilterResetStatus(boolean filterResetStatus) {
        this.filterResetStatus = filterResetStatus;
    }

    public String getDeviceBrandName() {
        String name;
        // Maps brandType to a fixed label, and values not listed fall to the last label. For
        // brandType 1, the BRAND_COD_TYPE case is chosen.
        switch (brandType) {
            case BRAND_TYPE_DEFAULT:
                name = "B款龙头净水器";
                break;
            case BRAND_COD_TYPE:
                name = "C款龙头净水器";
                break;
            case TYPE_DESKTOP:
                name = "台面净饮机";
                break;
            case 4:
                name = "检测仪";
                break;
            default:
                name = "未知设备";
        }
        return name;
    }
}
