/*
 * Runs the Bluetooth Low Energy setup checks for a device screen and shows numbered recovery steps
 * when one of them fails. requestBleAndLocation checks the hardware, then the Bluetooth switch,
 * then the location switch, then the location permission. Each failure goes to a subclass hook,
 * and beginConnect is reached once the checks pass. Returns from the system settings screens come
 * back through onActivityResult, which re-reads the live state and resumes the same chain. Two
 * broadcast receivers, live between onStart and onStop, react to Bluetooth or location being
 * switched off. A shared error code, set by subclasses, picks the texts and pictures of the
 * failure view.
 */
package org.telvemex.fount.ui.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.telvemex.common.ble.BleUtils;
import org.telvemex.fount.R;
import org.telvemex.fount.util.Density;
import org.telvemex.fount.util.PermissionUtils;
import org.telvemex.library.comm.utils.CommonUtil;
import org.telvemex.library.comm.utils.PermissionConstants;
import org.telvemex.library.comm.utils.ToastUtil;
import org.telvemex.library.mvp.base.dialog.TipDialog;
import org.telvemex.library.mvp.base.presenter.SimplePresenter;

/**
 * Subclasses must call initFailView, then setCurrentErrorCode, before resetErrorContent, because
 * resetErrorContent uses the fail-view fields with no null checks.
 */
public abstract class BLEBaseActivity extends BaseActivity<SimplePresenter> {
    /**
     * These request codes are passed to launchForResult and matched in onActivityResult, so they
     * must stay distinct from each other and from any other request code the activity uses.
     */
    private static final int BLUETOOTH_ENABLE_REQ = 1;
    private static final int LOCATION_ENABLE_REQ = 31;
    protected static final int ANDROID_M_LOCATION_REQ = 6;
    private TextView tv_fail_step1;
    private TextView tv_fail_step2;
    private TextView tv_fail_step3;
    private ImageView iv_fail_step1;
    private ImageView iv_fail_step2;
    private Button btn_fail_try;
    protected View ll_success;
    protected View ll_fail;

    private BroadcastReceiver bluetoothStateChangeReceiver;
    private BroadcastReceiver gpsStateChangeReceiver;
    /**
     * Holds the last failure reason and is 0 until set. resetErrorContent treats 0 like any
     * unknown code, and the location receiver can lower the value to 2.
     */
    private int currentErrorCode;

    /**
     * Must run after the layout holding these ids is set. Otherwise findViewById returns null and
     * a later resetErrorContent call fails.
     */
    protected void initFailView() {
        ll_success = findViewById(R.id.ll_success);
        ll_fail = findViewById(R.id.ll_fail);
        tv_fail_step1 = (TextView) findViewById(R.id.tv_fail_step1);
        tv_fail_step2 = (TextView) findViewById(R.id.tv_fail_step2);
        tv_fail_step3 = (TextView) findViewById(R.id.tv_fail_step3);
        iv_fail_step1 = (ImageView) findViewById(R.id.iv_fail_step1);
        iv_fail_step2 = (ImageView) findViewById(R.id.iv_fail_step2);
        btn_fail_try = (Button) findViewById(R.id.btn_fail_try);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // New receivers are created and registered on every start, so each onStart pairs
        // one-to-one with the unregister calls in onStop.
        registerBlueToothStateChangeReceiver();
        registerGpsStateChangeReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so these calls rely on onStart having registered both.
        unregisterReceiver(bluetoothStateChangeReceiver);
        unregisterReceiver(gpsStateChangeReceiver);
    }

    protected void resetErrorContent() {
        // Restores the base picture height from 136 on every call. Without this, the taller height
        // set by code 7 would stay in place for later codes.
        int angleHeight = Density.of(BLEBaseActivity.this, 136f);
        iv_fail_step2.getLayoutParams().height = angleHeight;
        // Each branch passes the step number as the format argument of its string. For example,
        // code 5 gives three steps numbered 1, 2 and 3, while code 1 fills two steps and blanks
        // the third. Codes outside 1 to 8, including 0, fall to the default, which shows the same
        // content as code 4.
        switch (currentErrorCode) {
            case 1:
                tv_fail_step1.setText(getString(R.string.error_open_ble, 1));
                tv_fail_step2.setText(getString(R.string.error_try_again, 2));
                tv_fail_step3.setText("");
                iv_fail_step1.setImageResource(R.drawable.ic_open_ble);
                iv_fail_step2.setImageResource(R.drawable.ic_fount_phone);
                btn_fail_try.setText(R.string.go_to_setting);
                setTitle(R.string.no_bluetooth_dialog_title_text);
                break;

            case 2:
                tv_fail_step1.setText(getString(R.string.error_open_location, 1));
                tv_fail_step2.setText(getString(R.string.error_try_again, 2));
                tv_fail_step3.setText("");
                iv_fail_step1.setImageResource(R.drawable.ic_open_gps);
                iv_fail_step2.setImageResource(R.drawable.ic_fount_phone);
                btn_fail_try.setText(R.string.go_to_setting);
                setTitle(R.string.no_location_dialog_title_text);
                break;

            case 3:
                tv_fail_step1.setText(getString(R.string.error_delay_permission, 1));
                tv_fail_step2.setText(getString(R.string.error_try_again, 2));
                tv_fail_step3.setText("");
                iv_fail_step1.setImageResource(R.drawable.ic_open_access);
                iv_fail_step2.setImageResource(R.drawable.ic_fount_phone);
                btn_fail_try.setText(R.string.go_to_setting);
                setTitle(R.string.no_permission_dialog_title_text);
                break;

            case 4:
                tv_fail_step1.setText(getString(R.string.error_notify_fount, 1));
                tv_fail_step2.setText(getString(R.string.error_click_try, 2));
                tv_fail_step3.setText("");
                iv_fail_step1.setImageResource(R.drawable.ic_notify_fount);
                iv_fail_step2.setImageResource(R.drawable.ic_fount_phone);
                btn_fail_try.setText(R.string.try_one_more_time2);
                setTitle(R.string.error_fount_closed);
                break;

            case 5:
            // Codes 5 and 6 share one layout.
            case 6:
                tv_fail_step1.setText(getString(R.string.error_near_fount, 1));
                tv_fail_step2.setText(getString(R.string.error_notify_fount, 2));
                tv_fail_step3.setText(getString(R.string.error_click_try, 3));

                iv_fail_step1.setImageResource(R.drawable.ic_nearly_fount);
                iv_fail_step2.setImageResource(R.drawable.ic_notify_fount);
                btn_fail_try.setText(R.string.try_one_more_time2);
                setTitle(R.string.no_network_timeout_dialog_title_text);
                break;

            case 7:
                tv_fail_step1.setText(getString(R.string.error_install_fount, 1));
                tv_fail_step2.setText(getString(R.string.error_open_tap, 2));
                tv_fail_step3.setText(getString(R.string.error_try_again2, 3));

                iv_fail_step1.setImageResource(R.drawable.ic_install_fount);

                // Only code 7 uses the taller second picture, from 180 instead of 136.
                int angleHeight2 = Density.of(BLEBaseActivity.this, 180f);
                iv_fail_step2.getLayoutParams().height = angleHeight2;

                iv_fail_step2.setImageResource(R.drawable.ic_open_tap);
                btn_fail_try.setText(R.string.try_one_more_time2);
                setTitle(R.string.no_invalid_data_dialog_title_text);
                break;

            case 8:
                tv_fail_step1.setText(getString(R.string.error_switch_toggle, 1));
                tv_fail_step2.setText(getString(R.string.error_click_try, 2));
                tv_fail_step3.setText("");
                iv_fail_step1.setImageResource(R.drawable.ic_toggle_fount);
                iv_fail_step2.setImageResource(R.drawable.ic_fount_phone);
                btn_fail_try.setText(R.string.try_one_more_time2);
                setTitle(R.string.data_exception);
                break;

            default:
                tv_fail_step1.setText(getString(R.string.error_notify_fount, 1));
                tv_fail_step2.setText(getString(R.string.error_click_try, 2));
                tv_fail_step3.setText("");
                iv_fail_step1.setImageResource(R.drawable.ic_notify_fount);
                iv_fail_step2.setImageResource(R.drawable.ic_fount_phone);
                btn_fail_try.setText(R.string.try_one_more_time2);
                setTitle(R.string.error_fount_closed);
                break;

        }

        // The height was changed directly on the layout params, which does not relayout the view
        // by itself. This call makes the new height take effect.
        iv_fail_step2.requestLayout();
    }

    private void registerBlueToothStateChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothStateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as -1, which matches no state, so such broadcasts are
                // ignored. Acting on STATE_TURNING_OFF runs clearDevice as soon as shutdown
                // begins, not once the adapter is already off.
                int state = intent.
                        getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                    clearDevice();
                    showToast(R.string.bluetooth_closed);
                }
            }
        };
        registerReceiver(bluetoothStateChangeReceiver, filter);
    }

    private void registerGpsStateChangeReceiver() {

        IntentFilter filter = new IntentFilter();
//监听GPS打开状态是否发生改变
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);

        gpsStateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This action fires on any provider change, so the current on/off state is re-read
                // here rather than taken from the intent.
                boolean enable = CommonUtil.isLocationEnable(context);
                if (enable) {
                    // When the recorded failure is location off (2), turning location on retries
                    // the transfer at once. Any higher code is replaced by 2, so the next
                    // broadcast with location on calls takeDataFromDevice. Codes 0 and 1 are left
                    // as they are.
                    if (currentErrorCode == 2) {
                        takeDataFromDevice();
                    } else if (currentErrorCode > 2) {
                        currentErrorCode = 2;
                    }
                } else {
                    clearDevice();
                    showToast(R.string.gps_closed);
                }
            }
        };
        registerReceiver(gpsStateChangeReceiver, filter);
    }

    /**
     * Both receivers call clearDevice when their radio or location turns off.
     */
    protected abstract void clearDevice();

    protected abstract void takeDataFromDevice();

    /**
     * Every call to these three hooks from this class passes false.
     */
    protected abstract void bleOpenFail(boolean needToast);

    protected abstract void gpsOpenFail(boolean needToast);

    protected abstract void permissionDelay(boolean needToast);


    /**
     * The boolean result of beginConnect is ignored by every caller here.
     */
    public abstract boolean beginConnect();

    /**
     * With true, the flow goes through requestLocationPermission and reaches beginConnect through
     * bleOpenSuccess only if the permission is granted. With false, it connects right away without
     * asking.
     */
    public void requestBleAndLocation(boolean hasPermission) {
        // Missing Bluetooth hardware or missing BLE support cannot be fixed by the user, so a tip
        // dialog is shown whose callback finishes the activity.
        if (!BleUtils.Companion.isBlueToothExist()) {
            TipDialog.Companion.newInstance(getString(R.string.prompt),
                    getString(R.string.bluetooth_not_supported), (dialog) -> {
                        finish();
                    }).show(getSupportFragmentManager(), "DIALOG_TIP_NOT_SUPPORT");
            return;
        } else if (!BleUtils.Companion.isSupportLteFeature()) {
            TipDialog.Companion.newInstance(getString(R.string.prompt),
                    getString(R.string.ble_not_supported), (dialog) -> {
                        finish();
                    }).show(getSupportFragmentManager(), "DIALOG_TIP_NOT_SUPPORT");
            return;
        }

        //打开蓝牙
        if (!BleUtils.Companion.isBlueToothEnable()) {
            bleOpenFail(false);
            return;
        }

        //打开位置（为了搜索蓝牙）
        if (!CommonUtil.isLocationEnable(this)) {
            gpsOpenFail(false);
            return;
        }

        // Ask for the location permission before connecting
        if (hasPermission) {
            requestLocationPermission();
            return;
        }

        beginConnect();
    }

    public void directToBleSettings() {
        //进入蓝牙设置界面
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);//直接跳转到蓝牙设置界面
        // The result comes back in onActivityResult under BLUETOOTH_ENABLE_REQ.
        launchForResult(intent, BLUETOOTH_ENABLE_REQ);
    }

    public void directToLocationSettings() {
        //进入位置设置界面
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//直接跳转到位置界面
        // The result comes back in onActivityResult under LOCATION_ENABLE_REQ.
        launchForResult(intent, LOCATION_ENABLE_REQ);
    }

    public void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);

        // requestEachCombined emits one result for the whole location group, so granted is true
        // only when every permission in it is granted.
        rxPermissions
                .requestEachCombined(PermissionConstants.INSTANCE.getLOCATION())
                .subscribe(permission -> {
                    if (permission.granted) {
                        bleOpenSuccess();
                    } else {
                        // At least one permission is denied
                        PermissionUtils.PermissionDeniedDialog.newInstance(false).show(getSupportFragmentManager(), "dialog");
                        permissionDelay(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BLUETOOTH_ENABLE_REQ) {
            // After Bluetooth settings, the location switch and then ACCESS_COARSE_LOCATION are
            // checked, following the order of requestBleAndLocation.
            if (BleUtils.Companion.isBluetoothExistAndBleEnable()) {
                //打开位置（为了搜索蓝牙）
                if (CommonUtil.isLocationEnable(this)) {
                    boolean hasPermission = CommonUtil.hasPermission(this, ACCESS_COARSE_LOCATION);

                    if (hasPermission) {
                        bleOpenSuccess();
                    } else {
                        requestLocationPermission();
                    }
                } else {
                    gpsOpenFail(false);
                    // With location still off, the whole check chain reruns with true, and while
                    // location stays off it stops again at the location step.
                    requestBleAndLocation(true);
                }
            } else {
                bleOpenFail(false);
                showToast(R.string.bluetooth_open_failed);
            }
        } else if (requestCode == LOCATION_ENABLE_REQ) {
            // After location settings, Bluetooth is not checked again; only the location switch
            // and the permission are.
            if (CommonUtil.isLocationEnable(this)) {
                boolean hasPermission = CommonUtil.hasPermission(this, ACCESS_COARSE_LOCATION);

                if (hasPermission) {
                    bleOpenSuccess();
                } else {
                    requestLocationPermission();
                }
            } else {
                gpsOpenFail(false);
                showToast(R.string.location_open_failed);
            }
        }
    }

    /**
     * Shared step between passed checks and beginConnect, called by the permission callback and by
     * onActivityResult.
     */
    protected void bleOpenSuccess() {
        //开始连接
        beginConnect();
    }

    public void showToastOnUIThread(final String string) {
        // runOnUiThread posts the toast when called from another thread and runs it at once on the
        // UI thread, so this method can be called from background callbacks.
        runOnUiThread(() -> ToastUtil.Companion.showToast(string));
    }

    /**
     * Set this before resetErrorContent so the fail view matches the failure. The location
     * receiver also reads and rewrites this value.
     */
    public void setCurrentErrorCode(int errorCode) {
        this.currentErrorCode = errorCode;
    }
}
