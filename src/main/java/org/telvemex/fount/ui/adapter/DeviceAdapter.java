/*
 * Lists SmartDevice entries by name, with divider lines that depend on row position and a detail
 * icon that opens DeviceDetailActivity for that device.
 */
package org.telvemex.fount.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.telvemex.fount.R;
import org.telvemex.fount.ui.activity.DeviceDetailActivity;
import org.telvemex.library.comm.utils.ActivityUtils;
import org.telvemex.library.model.SmartDevice;

public class DeviceAdapter extends BaseAdapter<SmartDevice> {

    public DeviceAdapter(AppCompatActivity context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_device, parent, false);
        return view;
    }

    @Override
    public void convert(BaseViewHolder holder, final SmartDevice device, int pos) {
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(device.getName());

        // The middle divider shows on every row except the last, the bottom divider only on the
        // last, and the top divider only on the first. With a single row, the top and bottom
        // dividers show and the middle one is hidden.
        holder.getView(R.id.v_divider).setVisibility(mList.size() - 1 == pos ? View.GONE : View.VISIBLE);
        holder.getView(R.id.v_bottom_divider).setVisibility(mList.size() - 1 == pos ? View.VISIBLE : View.GONE);
        holder.getView(R.id.v_top_divider).setVisibility(0 == pos ? View.VISIBLE : View.GONE);
        // The listener captures the device bound here and passes it to ActivityUtils under the key
        // "device".
        holder.getView(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.Companion.startActivity(mContext, DeviceDetailActivity.class, "device", device);
            }
        });
    }

}
