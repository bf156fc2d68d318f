/*
 * Lists SmartDevice entries by name in the shared item_choose_device row, hiding its signal icon
 * and setting divider lines by position.
 */
package org.telvemex.fount.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.telvemex.fount.R;
import org.telvemex.library.model.SmartDevice;

public class DeviceBindedAdapter extends BaseAdapter<SmartDevice> {

    public DeviceBindedAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_device, parent, false);
        return view;
    }

    @Override
    public void convert(BaseViewHolder holder, final SmartDevice device, int pos) {
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(device.getName());
        ImageView iv_rssi = holder.getView(R.id.iv_rssi);
        // The row layout is shared with DeviceChooseAdapter, which shows signal strength there;
        // these entries carry no reading, so the icon is hidden.
        iv_rssi.setVisibility(View.GONE);

        holder.getView(R.id.v_divider_top).setVisibility(0 == pos ? View.VISIBLE : View.GONE);

        // Both branches set both dividers because recycled rows keep whatever visibility an
        // earlier bind left. For three rows, rows 0 and 1 get the middle divider and row 2 gets
        // the bottom one.
        if (pos == getItemCount() - 1) {
            holder.getView(R.id.v_divider_bottom).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_divider_bottom).setVisibility(View.GONE);
            holder.getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }
    }

}
