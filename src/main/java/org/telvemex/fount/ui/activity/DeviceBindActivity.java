/*
 * Lets the user scan for nearby BLE devices and bind one of them to their account under a name
 * they choose. Devices the user already has bound are listed at the top, and Bluetooth and
 * location checks start as soon as the screen opens. beginConnect binds BluetoothService and
 * starts a scan that reports back to this activity. Each device found that is not already bound is
 * added to the choose list. Tapping an entry stops the scan and opens a naming dialog, and a valid
 * name is sent to the server with the device MAC. The isConnecting flag is shared by these paths
 * and stops the menu action from starting a second scan.
 */
package org.telvemex.fount.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telvemex.common.ble.BleUtils;
import org.telvemex.fount.R;
import org.telvemex.fount.TapApplication;
import org.telvemex.fount.net.FountLoader;
import org.telvemex.fount.ui.adapter.BaseAdapter;
import org.telvemex.fount.ui.adapter.DeviceBindedAdapter;
import org.telvemex.fount.ui.adapter.DeviceChooseAdapter;
import org.telvemex.fount.ui.dialog.InputDialog;
import org.telvemex.fount.ui.service.BluetoothService;
import org.telvemex.fount.ui.view.ScrollLinearLayoutManager;
import org.telvemex.library.aggs.StatServiceSingleton;
import org.telvemex.library.api.LoaderSubscriber;
import org.telvemex.library.comm.utils.CommonUtil;
import org.telvemex.library.comm.utils.ToastUtil;
import org.telvemex.library.model.SmartDevice;
import org.telvemex.library.mvp.base.event.EventDeviceChange;

public class DeviceBindActivity extends BLEBaseActivity implements Toolbar.OnMenuItemClickListener, BaseAdapter.OnItemClickListener, BluetoothService.BleListener {

    /**
     * Created on the first beginConnect only; a non-null value means bindService was called, and
     * onDestroy uses it to unbind.
     */
    private ServiceConnection serviceConnection;
    private RecyclerView rv_bind, rv_choose;
    private DeviceBindedAdapter bindAdapter;
    private DeviceChooseAdapter chooseAdapter;
    private List<SmartDevice> bindList;
    private List<DeviceChooseAdapter.MyDevice> chooseList;
    private BluetoothService bluetoothLeService;
    /**
     * True from beginConnect until clearDevice, onItemClick or onDeviceScanFinished clears it; the
     * menu action starts a new scan only while it is false.
     */
    private boolean isConnecting;
    private ProgressBar pb_progress;
    private View ll_top;
    /**
     * Kept as a field so the confirm lambda in onItemClick can read the typed name and dismiss the
     * dialog it belongs to.
     */
    InputDialog inputDialog;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_device_bind;
    }

    @Override
    protected void initViews() {
        initToolBar(R.string.add_tap);
        toolbar.setOnMenuItemClickListener(this);
        rv_bind = findViewById(R.id.rv_bind);
        rv_choose = findViewById(R.id.rv_choose);
        rv_bind.setLayoutManager(new ScrollLinearLayoutManager(this));
        rv_choose.setLayoutManager(new ScrollLinearLayoutManager(this));
        rv_choose.setHasFixedSize(true);
        rv_choose.setNestedScrollingEnabled(false);
        rv_bind.setHasFixedSize(true);
        rv_bind.setNestedScrollingEnabled(false);
        ll_top = findViewById(R.id.ll_top);
        bindAdapter = new DeviceBindedAdapter(this);
        bindList = new ArrayList<>();
        // A separate list is filled with the user's bound devices, so adding a device to the
        // user's list later does not change this adapter's data; onDeviceFound checks this list to
        // skip devices that are already bound.
        bindList.addAll(TapApplication.instance.getUser().getDeviceList());
        bindAdapter.setList(bindList);
        rv_bind.setAdapter(bindAdapter);
        // With no bound devices, the bound-devices header is hidden.
        if (bindList.size() <= 0) {
            ll_top.setVisibility(View.GONE);
        }
        chooseAdapter = new DeviceChooseAdapter(this);
        chooseList = new ArrayList<>();
        chooseAdapter.setList(chooseList);
        rv_choose.setAdapter(chooseAdapter);
        pb_progress = findViewById(R.id.pb_progress);
        pb_progress.setVisibility(View.GONE);
        chooseAdapter.setOnItemClickListener(this);

        initFailView();
        // Starts the Bluetooth and location checks as soon as the screen opens; takeDataFromDevice
        // and the menu action repeat the same call.
        requestBleAndLocation(true);

        // Posted so it runs after layout; ll_success is cast to ScrollView and scrolled to the
        // bottom once its content has a size.
        new Handler().post(() -> {
            ScrollView scroll = (ScrollView) ll_success;
            scroll.fullScroll(ScrollView.FOCUS_DOWN);
        });
    }

    @Override
    protected void takeDataFromDevice() {
        requestBleAndLocation(true);
    }

    @Override
    public boolean beginConnect() {
        // Starts a timed analytics event that onDeviceFound ends with success "1" or
        // onDeviceScanFinished ends with success "0".
        StatServiceSingleton.Companion.getInstance().onEventStart(this, "3", "配对扫描");

        ll_fail.setVisibility(View.GONE);
        ll_success.setVisibility(View.VISIBLE);

        // The first call binds the service, and the scan starts in onServiceConnected because the
        // service reference only exists there; later calls reuse the connected service directly.
        if (bluetoothLeService == null) {
            Intent intent = new Intent(this, BluetoothService.class);
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    bluetoothLeService = ((BluetoothService.LocalBinder) service).getService(DeviceBindActivity.this);
                    bluetoothLeService.startScan(DeviceBindActivity.this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    bluetoothLeService = null;
                }
            };

            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            setTitle(R.string.add_tap);
            bluetoothLeService.startScan(this);
        }

        // The progress bar and isConnecting are set at once, even while the service binding is
        // still pending.
        pb_progress.setVisibility(View.VISIBLE);

        isConnecting = true;

        return true;
    }

    /**
     * Picks the first failing precondition in a fixed order: 1 when BLE is missing or disabled, 2
     * when location services are off, 3 when coarse location permission is missing, otherwise 0.
     * For example, with Bluetooth on and location off, the code is 2 whatever the permission
     * state.
     */
    private void initErrorCode() {
        int code = 0;

        if (!BleUtils.Companion.isBluetoothExistAndBleEnable()) {
            code = 1;
        } else if (!CommonUtil.isLocationEnable(this)) {
            code = 2;
        } else if (!CommonUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            code = 3;
        }

        setCurrentErrorCode(code);
    }

    @Override
    public void bleOpenFail(boolean requestLocation) {
        ll_fail.setVisibility(View.VISIBLE);
        ll_success.setVisibility(View.GONE);

        initErrorCode();
        resetErrorContent();
    }

    @Override
    public void gpsOpenFail(boolean requestLocation) {
        bleOpenFail(requestLocation);
    }

    @Override
    protected void permissionDelay(boolean requestLocation) {
        bleOpenFail(requestLocation);
    }

    @Override
    public void bleOpenSuccess() {
        // Panels are swapped back only if the fail panel is showing, and then the base class
        // continues.
        if (ll_fail.getVisibility() == View.VISIBLE) {
            ll_fail.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        }

        super.bleOpenSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // bluetoothLeService is only non-null after onServiceConnected, while serviceConnection is
        // bound from the moment bindService is called.
        if (bluetoothLeService != null) {
            bluetoothLeService.stopScan();
            bluetoothLeService.removeListener(this);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void clearDevice() {
        isConnecting = false;
        bluetoothLeService.stopScan();
        pb_progress.setVisibility(View.GONE);
        if (chooseList.size() <= 0) {
            bleOpenFail(false);
        }
    }

    @Override
    public void onBluetoothClosed() {

    }

    @Override
    public void onBluetoothOpen() {

    }

    @Override
    public void onDeviceNotOpen() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fount_bind, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ignored while a scan is running, so repeated taps cannot start overlapping scans.
        if (!isConnecting) {
            requestBleAndLocation(true);
        }

        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Scanning stops as soon as a device is picked, so the list and progress bar stay still
        // while the user names it.
        bluetoothLeService.stopScan();

        pb_progress.setVisibility(View.GONE);

        isConnecting = false;

        BluetoothDevice device = chooseList.get(position).getDevice();
        // Inside onSuccess the parameter named device hides this local, so this second name is how
        // the BluetoothDevice is reached there.
        BluetoothDevice bluetoothDevice = device;

        inputDialog = new InputDialog(this, v -> {
            // The name is trimmed before checking, so " a " counts as length 1 and is rejected.
            String content = inputDialog.getInputText().trim();

            if (TextUtils.isEmpty(content)) {
                ToastUtil.Companion.showToast(R.string.input_device_name);
                return;
            }

            // Accepts 2 to 20 characters inclusive; a rejected name leaves the dialog open.
            if (content.length() < 2 || content.length() > 20) {
                ToastUtil.Companion.showToast(getString(R.string.device_name_range, 2, 20));
                return;
            }

            inputDialog.dismiss();

            StatServiceSingleton.Companion.getInstance().onEvent(this, "4", "配对");

            // The MAC is sent upper-cased, e.g. aa:bb:cc:dd:ee:ff becomes AA:BB:CC:DD:EE:FF,
            // together with the chosen name.
            FountLoader.Companion.getInstance().bindDevice(device.getAddress().toUpperCase(), content)
                    .subscribe(new LoaderSubscriber<SmartDevice>(DeviceBindActivity.this, getString(R.string.bind_device_ing)) {
                        @Override
                        public void onSuccess(SmartDevice device) {
                            inputDialog.dismiss();
                            showToast(R.string.bind_success);
                            // The new device is added to the app-wide user list, then a device
                            // change event of type 1 and a BIND_SUCCESS event carrying the scanned
                            // BluetoothDevice are posted before the screen closes.
                            TapApplication.instance.getUser().getDeviceList().add(device);
                            postEvent(new EventDeviceChange(1, device));
                            postEvent(new EventDevice(EventDevice.BIND_SUCCESS, bluetoothDevice));
                            finish();
                        }
                    });

        });

        inputDialog.setTitle(R.string.name_device_bind);
        // Pre-fills a default name from the nickname and the next device number; with two devices
        // already bound the number is 3.
        inputDialog.setInputText(getString(R.string.someone_telvemex_fount, TapApplication.instance.getUser().getNickname(), TapApplication.instance.getUser().getDeviceList().size() + 1));
        inputDialog.setDesc(R.string.name_device_bind2);
        inputDialog.setHint(getString(R.string.input_device_name));
        inputDialog.show();
    }

    @Override
    public void onDeviceFound(BleDevice device) {
        // Membership is tested with a SmartDevice built from the MAC alone, so the result depends
        // on how SmartDevice.equals compares it.
        if (bindList.contains(new SmartDevice(device.getMac())))
            return;

        HashMap<String, String> secondEventMap = new HashMap<>();
        secondEventMap.put("success", "1");
        // Each new unbound device reported ends the pairing-scan event with success "1".
        StatServiceSingleton.Companion.getInstance().onEventEnd(this, "3", "配对扫描", secondEventMap);

        DeviceChooseAdapter.MyDevice myDevice = new DeviceChooseAdapter.MyDevice();
        myDevice.setDevice(device.getDevice());
        myDevice.setRssi(device.getRssi());
        // Duplicate reports are dropped through MyDevice equality, and the adapter is refreshed
        // only when an entry is really added.
        if (!chooseList.contains(myDevice)) {
            chooseList.add(myDevice);
            chooseAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDeviceScanFinished() {
        // Reports success "0" when the scan ends, even if devices were listed earlier.
        HashMap<String, String> secondEventMap = new HashMap<>();
        secondEventMap.put("success", "0");
        StatServiceSingleton.Companion.getInstance().onEventEnd(this, "3", "配对扫描", secondEventMap);

        isConnecting = false;

        // runOnUiThread posts the view changes to the main thread.
        runOnUiThread(() -> {
            pb_progress.setVisibility(View.GONE);
            // Error code 4 is set only when nothing is listed and the fail panel is not already
            // up, so an earlier error code shown there is kept.
            if (chooseAdapter.getItemCount() <= 0) {
                if (ll_fail.getVisibility() != View.VISIBLE) {
                    ll_fail.setVisibility(View.VISIBLE);
                    ll_success.setVisibility(View.GONE);
                    setCurrentErrorCode(4);
                    resetErrorContent();
                }
            }
        });
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onDeviceConnectSuccess(BleDevice device) {

    }

    @Override
    public void onDeviceConnectFail(BleDevice device) {

    }

    @Override
    public void onDeviceDisConnected(BleDevice device) {

    }

    @Override
    public void onDeviceNotifyOpenSuccess(BleDevice device) {

    }

    @Override
    public void onDeviceNotifyOpenFail(BleDevice device, String message) {

    }

    @Override
    public void onDataWriteSuccess(BleDevice device) {

    }

    @Override
    public void onDataWriteFail(BleDevice device, String message) {

    }

    @Override
    public void onDataReadSuccess(BleDevice device, String uuid_service, String uuid_character) {

    }

    @Override
    public void onDataReadFail(BleDevice device, String uuid_service, String uuid_character) {

    }

    @Override
    public void onNotify(BleDevice device, String uuid) {

    }

    @Override
    public void readRssiSuccess(BleDevice device, int rssi) {

    }

    @Override
    public void readRssiFail(BleDevice device, String message) {

    }

}
