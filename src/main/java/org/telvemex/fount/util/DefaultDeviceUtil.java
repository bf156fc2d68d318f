/*
 * Stores and looks up which of the current user's devices is the default, saving the choice as a
 * DefaultSmartDevice row through the DAO from TapApplication's session. The Bluetooth overload
 * finds the user device whose UUID matches the adapter address and passes it to the SmartDevice
 * overload, which replaces the stored row. The position lookup also removes a stored default that
 * no longer maps to a device in the user's list.
 */
package org.telvemex.fount.util;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import java.util.List;

import org.telvemex.fount.TapApplication;
import org.telvemex.library.dao.DefaultSmartDeviceDao;
import org.telvemex.library.model.SmartDevice;
import org.telvemex.library.model.User;
import org.telvemex.library.model.tap.DefaultSmartDevice;

public class DefaultDeviceUtil {
    public static SmartDevice setDefaultDevice(BluetoothDevice bluetoothDevice) {
        List<SmartDevice> userDevices = TapApplication.instance.getUser().getDeviceList();
        for (SmartDevice userDevice : userDevices) {
            // The comparison ignores letter case, and the first match wins; null means no device
            // of the user has this address.
            if (userDevice.getUuid().equalsIgnoreCase(bluetoothDevice.getAddress())) {
                setDefaultDevice(userDevice);
                return userDevice;
            }
        }
        return null;
    }

    public static int getDefaultDevicePosition() {
        User user = TapApplication.instance.getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            DefaultSmartDeviceDao defaultSmartDeviceDao = TapApplication.instance.getDaoSession().getDefaultSmartDeviceDao();
            DefaultSmartDevice defualtUUidByUser = defaultSmartDeviceDao.getDefualtUUidByUser(user.getUserId());
            if (defualtUUidByUser != null) {
                if (user.getDeviceList() != null && user.getDeviceList().size() > 0) {
                    // The SmartDevice is built from the stored UUID alone, so the match depends on
                    // SmartDevice equality over that UUID.
                    int index = user.getDeviceList().indexOf(new SmartDevice(defualtUUidByUser.getDeviceUUid()));
                    if (index >= 0) {
                        return index;
                    }
                }
                // Reached when the device list is empty or lacks the stored device; deleting the
                // stale row stops later calls from finding it.
                defaultSmartDeviceDao.delete(defualtUUidByUser);
            }
            return -1;
        }
        return -1;
    }

    public static SmartDevice getDefaultDevice() {
        int position = getDefaultDevicePosition();
        return position >= 0 ? TapApplication.instance.getUser().getDeviceList().get(position) : null;
    }

    public static void setDefaultDevice(SmartDevice smartDevice) {
        User user = TapApplication.instance.getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            DefaultSmartDeviceDao defaultSmartDeviceDao = TapApplication.instance.getDaoSession().getDefaultSmartDeviceDao();
            // Deleting the user's rows before saving makes a repeated call replace the default
            // rather than add a second one.
            defaultSmartDeviceDao.deleteByUserId(user.getUserId());
            defaultSmartDeviceDao.save(new DefaultSmartDevice(user.getUserId(), smartDevice.getDeviceId(), smartDevice.getUuid()));
        }

    }

}
