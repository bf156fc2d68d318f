/*
 * Holds a signed-in account's profile fields and its three device lists; it is passed between
 * components as a Parcel and read from JSON by Gson. The list getters never return null and give
 * back an empty list instead. getFigureUrl upgrades the scheme on each read without changing the
 * stored value. yimuLogin classifies the account by its type string.
 */
package org.telvemex.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Parcelable, Serializable {
    public static final long serialVersionUID = 1L;
    public static final String TYPE_MAIL = "mail";
    public static final String TYPE_MOBILE = "mobile";

    /**
     * Gson maps the JSON key user_id to this field.
     */
    @SerializedName(value = "user_id")
    private String id;
    private String phone;
    private String email;
    private String nickname;
    private String figureUrl;
    private String type;
    private String param1;
    private String param2;

    /**
     * Read from JSON under either devices or deviceList.
     */
    @SerializedName(value = "devices", alternate = "deviceList")
    private List<SmartDevice> deviceList;
    private List<YimuDevice> yimuDevices;
    private List<IotDevice> iotDevices;

    /**
     * Leaves the three device lists null, so their getters return empty lists.
     */
    public User(String id, String phone, String email, String nickname, String figureUrl, String type, String param1, String param2) {
        this.id = id;
        this.phone = phone;
        this.email = email;
        this.nickname = nickname;
        this.figureUrl = figureUrl;
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
    }

    public User() {
    }

    /**
     * Reads in the same order writeToParcel writes, and rebuilds each device list with that
     * element type's CREATOR.
     */
    protected User(Parcel in) {
        id = in.readString();
        phone = in.readString();
        email = in.readString();
        nickname = in.readString();
        figureUrl = in.readString();
        type = in.readString();
        param1 = in.readString();
        param2 = in.readString();
        // A list written as null comes back as null, not as an empty list.
        deviceList = in.createTypedArrayList(SmartDevice.CREATOR);
        yimuDevices = in.createTypedArrayList(YimuDevice.CREATOR);
        iotDevices = in.createTypedArrayList(IotDevice.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(nickname);
        dest.writeString(figureUrl);
        dest.writeString(type);
        dest.writeString(param1);
        dest.writeString(param2);
        // writeTypedList calls each element's writeToParcel, so each element class must keep its
        // own write and read order in step.
        dest.writeTypedList(deviceList);
        dest.writeTypedList(yimuDevices);
        dest.writeTypedList(iotDevices);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureUrl() {
        return figureUrl == null ? null : figureUrl.replace("http://", "https://");
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public List<SmartDevice> getDeviceList() {
        // The empty list returned for null is new on each call and is not stored, so items added
        // to it are lost. A stored list is returned directly, not copied.
        return deviceList == null ? new ArrayList<>() : deviceList;
    }

    public void setDeviceList(List<SmartDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public List<YimuDevice> getYimuDevices() {
        return yimuDevices == null ? new ArrayList<>() : yimuDevices;
    }

    public void setYimuDevices(List<YimuDevice> yimuDevices) {
        this.yimuDevices = yimuDevices;
    }

    public List<IotDevice> getIotDevices() {
        return iotDevices == null ? new ArrayList<>() : iotDevices;
    }

    public void setIotDevices(List<IotDevice> iotDevices) {
        this.iotDevices = iotDevices;
    }

    /**
     * Returns the same value as getId().
     */
    public String getUserId() {
        return id;
    }

    public boolean yimuLogin() {
        // The match ignores case, so "MAIL" or "Mobile" give true and any other type gives false.
        // type must be non-null.
        return type.equalsIgnoreCase(TYPE_MAIL) || type.equalsIgnoreCase(TYPE_MOBILE);
    }
}
