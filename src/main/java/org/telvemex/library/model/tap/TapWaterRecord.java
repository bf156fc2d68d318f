/*
 * Carries one water test as mutable fields with a getter and setter each. It is Serializable, so a
 * record can be passed whole. Only hasCod computes anything. The no-argument constructor leaves
 * object fields null and numbers at 0, so a fresh record has valid 0 and, with cod 0, hasCod true
 * until the fields are set.
 */
package org.telvemex.library.model.tap;

import java.io.Serializable;
import java.util.Date;

/**
 * One water test: the values the tester measured, where and when, and whether it is valid
 * (valid 0: failed, with failType and failDesc; 1: before filtration; 2: after). Kept in the
 * local database (TapWaterRecordDao) while it waits for upload.
 */
public class TapWaterRecord implements Serializable {
    /**
     * Fixed at 1, so serialized records stay readable while the fields stay compatible. Changing
     * it makes existing serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed and null until set; no constructor assigns it.
     */
    private Long id;
    /**
     * Takes the codes named in the class comment. The setter stores any int without checking it.
     */
    private int valid;
    private String failDesc;
    private int failType;
    /**
     * The getter and setter share the same Date object, so changing that object outside also
     * changes the record.
     */
    private Date date;
    /**
     * Stored separately from valid. Nothing here keeps it in step with the valid codes 1 and 2.
     */
    private boolean beforeFiltration;
    private String uuid;
    private String deviceVersion;
    private String userId;
    private String deviceId;
    private String messageList;
    private String address;
    private String poi;
    /**
     * Boxed, so a record without a location can hold null. Unboxing a null from getLatitude or
     * getLongitude into a double throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String dataId;
    private int tocLight;
    private int turbidityLight;
    private double toc;
    /**
     * Any negative value, not only -1, makes hasCod false. The default 0 makes it true.
     */
    private double cod;
    private double turbidity;
    private double score;
    private double temperature;
    private double tocTemperature;
    private double tds;
    /** True for a record read back from the tester's history, false for a sample just taken. */
    private boolean isAutoData;

    public TapWaterRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    public int getFailType() {
        return failType;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isBeforeFiltration() {
        return beforeFiltration;
    }

    public void setBeforeFiltration(boolean beforeFiltration) {
        this.beforeFiltration = beforeFiltration;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMessageList() {
        return messageList;
    }

    public void setMessageList(String messageList) {
        this.messageList = messageList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getTocLight() {
        return tocLight;
    }

    public void setTocLight(int tocLight) {
        this.tocLight = tocLight;
    }

    public int getTurbidityLight() {
        return turbidityLight;
    }

    public void setTurbidityLight(int turbidityLight) {
        this.turbidityLight = turbidityLight;
    }

    public double getToc() {
        return toc;
    }

    public void setToc(double toc) {
        this.toc = toc;
    }

    public double getCod() {
        return cod;
    }

    public void setCod(double cod) {
        this.cod = cod;
    }

    public double getTurbidity() {
        return turbidity;
    }

    public void setTurbidity(double turbidity) {
        this.turbidity = turbidity;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getTocTemperature() {
        return tocTemperature;
    }

    public void setTocTemperature(double tocTemperature) {
        this.tocTemperature = tocTemperature;
    }

    public double getTds() {
        return tds;
    }

    public void setTds(double tds) {
        this.tds = tds;
    }

    public boolean getIsAutoData() {
        return isAutoData;
    }

    public void setIsAutoData(boolean isAutoData) {
        this.isAutoData = isAutoData;
    }

    /**
     * A tester without COD stores -1 as its cod value.
     */
    public boolean hasCod() {
        // Worked: cod -1 gives false, while cod 0 or 2.5 gives true. A reading that is missing
        // must therefore be set negative to be told apart from a zero.
        return cod >= 0;
    }

}
