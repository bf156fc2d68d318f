/*
 * Shows one bound device's details and the actions that can be taken on it. The device arrives as
 * the "device" extra and is drawn straight away. It is then fetched again from the server, and
 * each fetch redraws the fields and recomputes whether a newer firmware version exists. Taps open
 * a delete confirmation or a rename dialog, or start other screens with the device passed along.
 * Delete and rename call FountLoader and, on success, post EventDeviceChange with type 2 or 4.
 */
package org.telvemex.fount.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.telvemex.fount.R;
import org.telvemex.fount.TapApplication;
import org.telvemex.fount.net.FountLoader;
import org.telvemex.fount.ui.dialog.ConfirmDialog;
import org.telvemex.fount.ui.dialog.InputDialog;
import org.telvemex.fount.util.DateUtil;
import org.telvemex.library.aggs.StatServiceSingleton;
import org.telvemex.library.api.LoaderSubscriber;
import org.telvemex.library.comm.utils.ActivityUtils;
import org.telvemex.library.comm.utils.PreventFastClickUtil;
import org.telvemex.library.model.EmptyModel;
import org.telvemex.library.model.SmartDevice;
import org.telvemex.library.mvp.base.event.EventDeviceChange;
import org.telvemex.library.mvp.base.presenter.SimplePresenter;

public class DeviceDetailActivity extends BaseActivity<SimplePresenter> implements View.OnClickListener {

    private SmartDevice device;
    private TextView tv_name, tv_date, tv_battery, tv_mac, tv_version;
    private SwipeRefreshLayout sf_layout;
    private ConfirmDialog dialog;
    /**
     * Holds the newer firmware version found by isShowVersionPop, or stays empty; the hardware row
     * shows it in a toast.
     */
    private String newVersion;
    private InputDialog inputDialog;
    private ImageView iv_version;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // The activity must be started with a Parcelable SmartDevice under the key "device".
        device = bundle.getParcelable("device");

        // Appending "" turns a null name into the text "null" instead of passing null.
        initToolBar(device.getName() + "");

        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setAllCaps(false);

        tv_name = findViewById(R.id.tv_name);
        tv_version = findViewById(R.id.tv_version);
        tv_date = findViewById(R.id.tv_date);
        tv_mac = findViewById(R.id.tv_mac);
        tv_battery = findViewById(R.id.tv_battery);
        iv_version = findViewById(R.id.iv_version);
        iv_version.setVisibility(View.GONE);

        sf_layout = findViewById(R.id.swipe_refresh);
        sf_layout.setColorSchemeColors(getResources().getColor(R.color.fontColorPrimaryDark));

        findViewById(R.id.ll_calibrate).setVisibility(View.VISIBLE);
        findViewById(R.id.v_calibrate).setVisibility(View.VISIBLE);

        // Every row is sent to onClick through PreventFastClickUtil.
        PreventFastClickUtil.preventRepeatedClick(findViewById(R.id.ll_calibrate), this);
        PreventFastClickUtil.preventRepeatedClick(findViewById(R.id.btn_delete), this);
        PreventFastClickUtil.preventRepeatedClick(findViewById(R.id.ll_history), this);
        PreventFastClickUtil.preventRepeatedClick(findViewById(R.id.ll_filter), this);
        PreventFastClickUtil.preventRepeatedClick(findViewById(R.id.ll_hardware), this);
        PreventFastClickUtil.preventRepeatedClick(findViewById(R.id.ll_name), this);
        PreventFastClickUtil.preventRepeatedClick(findViewById(R.id.ll_battery), this);

        initData();

        // Fetches fresh details from the server; until they arrive, the screen shows the data from
        // the intent.
        updateViews(true);

        isShowVersionPop();
    }

    private void initData() {
        tv_name.setText(device.getName());
        // An empty or null version is shown as the unknown string.
        tv_version.setText(TextUtils.isEmpty(device.getSoftwareVersion()) ? getString(R.string.unknown) : device.getSoftwareVersion());
        tv_date.setText(DateUtil.getSimpleChinaDate2(device.getDate()));
        tv_mac.setText(device.getUuid());
        // Battery is shown as a plain percentage, e.g. 80 becomes "80%".
        tv_battery.setText(device.getBattery() + "%");
    }

    @Override
    public void updateViews(boolean isRefresh) {
        if (isRefresh) {
            FountLoader.Companion.getInstance().getDeviceDetail(device.getDeviceId())
                    .subscribe(new LoaderSubscriber<SmartDevice>(this, false) {
                        @Override
                        public void onSuccess(SmartDevice smartDevice) {
                            // A null response keeps the current device, but the views are still
                            // redrawn.
                            if (smartDevice != null) {
                                device = smartDevice;
                            }
                            initData();
                            // Cleared before recomputing so an older result does not remain once
                            // the device is up to date.
                            newVersion = "";
                            isShowVersionPop();
                        }
                    });
        }
    }

    /**
     * Compares the dot-separated parts of the nearest and current versions from left to right; the
     * first larger part in the nearest version sets newVersion and shows the marker, and the first
     * smaller part stops the comparison. For example, 1.2.10 against 1.2.9 matches on 1 and 2,
     * then 10 > 9 shows the marker; 1.2 against 1.2.1 has no differing shared part and shows
     * nothing. Parts that are not all digits are skipped.
     */
    private void isShowVersionPop() {
        boolean needShow = false;
        if(device.getNearestSoftVersion() != null && device.getSoftwareVersion() != null && !device.getNearestSoftVersion().equalsIgnoreCase(device.getSoftwareVersion())) {
            String[] vArray = device.getNearestSoftVersion().split("\\.");
            String[] tmpArray = device.getSoftwareVersion().split("\\.");
            int length = Math.min(vArray.length, tmpArray.length);
            for (int i = 0; i < length; i++) {
                if(TextUtils.isDigitsOnly(vArray[i])  && TextUtils.isDigitsOnly(tmpArray[i])){
                    int s1 = Integer.parseInt(vArray[i]);
                    int s2 = Integer.parseInt(tmpArray[i]);
                    int t = s1 - s2;
                    if (t > 0) {
                        newVersion = device.getNearestSoftVersion();
                        needShow = true;
                        break;
                    } else if (t < 0) {
                        break;
                    }
                }
            }

        }
        iv_version.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_delete) {
            // The delete request is sent only after the user confirms.
            dialog = new ConfirmDialog(this, v -> {
                dialog.dismiss();
                deleteDevice();
            }, null);

            dialog.setTitle(R.string.delete_device);
            dialog.show();
        } else if (view.getId() == R.id.ll_filter) {
            ActivityUtils.Companion.startActivity(this, FilterActivity.class, "device", device);
        } else if (view.getId() == R.id.ll_history) {
            ActivityUtils.Companion.startActivity(this, HistoryActivity.class, "device", device);
        } else if (view.getId() == R.id.ll_hardware) {

            // The hardware row shows a toast only when a newer version was found.
            if (!TextUtils.isEmpty(newVersion)) {
                Toast.makeText(this, getString(R.string.update_framework, newVersion), Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == R.id.ll_name) {
            inputDialog = new InputDialog(this, v -> {
                String content = inputDialog.getInputText().trim();

                if (TextUtils.isEmpty(content)) {
                    // An empty name restores the label and shows a warning; the dialog stays open.
                    tv_name.setText(device.getName());
                    showToast(R.string.device_name_cannot_null);
                    return;
                }

                if (content.length() < 2 || content.length() > 20) {
                    showToast(getString(R.string.device_name_range, 2, 20));
                    return;
                }

                // An unchanged name just closes the dialog without any request.
                if (content.equals(device.getName())) {
                    inputDialog.dismiss();
                    return;
                }

                inputDialog.dismiss();

                renameDevice(content);
            });

            inputDialog.setTitle(R.string.input_device_new_name);
            inputDialog.setHint(device.getName());
            inputDialog.show();
        } else if (view.getId() == R.id.ll_battery) {
            Intent intent = new Intent(this, BatteryActivity.class);
            intent.putExtra("device_id", device.getDeviceId());
            launchForResult(intent, 9);
        } else if (view.getId() == R.id.ll_calibrate) {
            ActivityUtils.Companion.startActivity(this, CalibrateActivity.class, "device", device);
        }
    }

    public void deleteDevice() {
        FountLoader.Companion.getInstance().removeDevice(device.getDeviceId())
                .subscribe(new LoaderSubscriber<EmptyModel>(this, getString(R.string.delete_device_bind_ing)) {
                    @Override
                    public void onSuccess(EmptyModel emptyModel) {
                        StatServiceSingleton.Companion.getInstance().onEvent(DeviceDetailActivity.this, "6", "删除配对");
                        // On success, the device is removed from the app-wide user list, a change
                        // event of type 2 is posted, and the "/user/home" route is started in a
                        // new task before this screen closes.
                        TapApplication.instance.getUser().getDeviceList().remove(device);
                        postEvent(new EventDeviceChange(2, device));
                        ActivityUtils.Companion.startActivity("/user/home", null, Intent.FLAG_ACTIVITY_NEW_TASK, null);
                        finish();
                    }
                });
    }

    public void renameDevice(String deviceName) {
        // Sends the new name; the remaining arguments are passed as -1, empty strings and a short
        // -1.
        FountLoader.Companion.getInstance().updateDevice(device.getDeviceId(), deviceName, -1, "", "", "", "", "", (short) -1)
                .subscribe(new LoaderSubscriber<SmartDevice>(this, false) {
                    @Override
                    public void onSuccess(SmartDevice newDevice) {
                        postEvent(new EventDeviceChange(4, newDevice));
                        // The server copy is merged into the existing device object, then the
                        // label and toolbar title are updated from it.
                        device.copyObj(newDevice);
                        tv_name.setText(device.getName());
                        setTitle(device.getName());
                    }

                });
    }
}
