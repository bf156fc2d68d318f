/*
 * Holds one user's default tester as plain fields with a getter and setter each. The no-argument
 * constructor leaves every field null, and the three-argument one fills the user and device
 * fields.
 */
package org.telvemex.library.model.tap;

/**
 * The tester a user picked as default, kept per user in the local database.
 */
public class DefaultSmartDevice {
    /**
     * Boxed, so it stays null until set; neither constructor assigns it.
     */
    private Long id;
    private String userId;
    private String deviceId;
    private String deviceUUid;

    public DefaultSmartDevice() {
    }

    public DefaultSmartDevice(String userId, String deviceId, String deviceUUid) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceUUid = deviceUUid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getDeviceUUid() {
        return deviceUUid;
    }

    public void setDeviceUUid(String deviceUUid) {
        this.deviceUUid = deviceUUid;
    }
}
