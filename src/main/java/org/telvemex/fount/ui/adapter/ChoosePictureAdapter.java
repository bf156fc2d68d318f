/*
 * Shows a list of strings as plain text rows built from the platform's simple_list_item_1 layout,
 * restyled to mixed case and black text.
 */
package org.telvemex.fount.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.telvemex.fount.R;

public class ChoosePictureAdapter extends BaseAdapter<String> {

    public ChoosePictureAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setAllCaps(false);
        view.setTextColor(mContext.getResources().getColor(R.color.black));
        return view;
    }

    @Override
    public void convert(BaseViewHolder holder, String item, int pos) {
        // The inflated root is itself the text1 TextView, and findViewById matches a view's own
        // id, so this returns the root.
        TextView textView = holder.getView(android.R.id.text1);
        textView.setText(item);
    }

}
