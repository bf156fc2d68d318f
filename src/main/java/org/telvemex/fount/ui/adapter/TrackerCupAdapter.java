/*
 * Draws a fixed number of cup cells, each filled from one shared fractional amount, with each
 * cell's width derived from the screen width. The item count comes from the constructor instead of
 * from mList.
 */
package org.telvemex.fount.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.telvemex.fount.R;
import org.telvemex.fount.ui.view.CupView;
import org.telvemex.fount.util.Density;

public class TrackerCupAdapter extends BaseAdapter<String> {
    private int count;
    private float current;

    public TrackerCupAdapter(Context mContext, float current, int count) {
        super(mContext);
        this.count = count;
        this.current = current;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cup, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width is the screen width less Density.of(72), split four ways.
        params.width = (Density.getScreenWidth(mContext) - Density.of(mContext, 72.0F)) / 4;
        view.requestLayout();

        return view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, null, position);
        super.setUpItemEvent(holder);
    }

    @Override
    public void convert(BaseViewHolder holder, String item, int pos) {
        CupView cv_progress = holder.getView(R.id.cv_progress);
        // The part of current beyond this cup's index, scaled and clamped to 0..100, is subtracted
        // from 100. With current 2.5, cup 0 gets 0, cup 2 gets 50 and cup 3 gets 100.
        cv_progress.setProgress(100 - Math.max(0, Math.min((current - pos) * 100, 100)));
        cv_progress.setMax(100);
    }

}
