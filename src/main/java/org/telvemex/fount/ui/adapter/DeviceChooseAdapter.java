/*
 * Lists scanned Bluetooth devices, each wrapped in MyDevice with its signal reading, under a fixed
 * default name and a signal icon picked from four levels. convert maps the reading to a level and
 * sets dividers by position. MyDevice compares by its BluetoothDevice alone, so equals-based list
 * searches match an entry whatever its reading.
 */
package org.telvemex.fount.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.telvemex.fount.R;

public class DeviceChooseAdapter extends BaseAdapter<DeviceChooseAdapter.MyDevice> {

    public DeviceChooseAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_device, parent, false);
        return view;
    }

    @Override
    public void convert(BaseViewHolder holder, MyDevice device, int pos) {
        TextView tv_name = holder.getView(R.id.tv_name);
        // Every row shows the same default name string; the device itself is not read for the
        // name.
        tv_name.setText(mContext.getString(R.string.device_default_name));
        // Integer division groups readings in steps of five: -80 gives 20/5 = 4 and the strongest
        // icon, -85 gives 3, -90 gives 2, and -91 gives 9/5 = 1 and the weakest icon. Division
        // truncates toward zero, so -104 gives 0.
        int rssi = (device.getRssi() + 100) / 5;
        ImageView iv_rssi = holder.getView(R.id.iv_rssi);
        if (rssi >= 4) {
            iv_rssi.setImageResource(R.mipmap.ic_rssi4);
        } else if (rssi >= 3) {
            iv_rssi.setImageResource(R.mipmap.ic_rssi3);
        } else if (rssi >= 2) {
            iv_rssi.setImageResource(R.mipmap.ic_rssi2);
        } else {
            iv_rssi.setImageResource(R.mipmap.ic_rssi1);
        }
        holder.getView(R.id.v_divider_top).setVisibility(0 == pos ? View.VISIBLE : View.GONE);

        if (pos == getItemCount() - 1) {
            holder.getView(R.id.v_divider_bottom).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_divider_bottom).setVisibility(View.GONE);
            holder.getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs a BluetoothDevice with its last signal reading.
     */
    public static class MyDevice {
        private BluetoothDevice device;
        private int rssi;

        public BluetoothDevice getDevice() {
            return device;
        }

        public void setDevice(BluetoothDevice device) {
            this.device = device;
        }

        public int getRssi() {
            return rssi;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MyDevice myDevice = (MyDevice) o;
            if (device != null) {
                return this.device.equals(myDevice.device);
            }
            return myDevice.device == null;
        }

        @Override
        public int hashCode() {
            return device != null ? device.hashCode() : 0;
        }
    }
}
