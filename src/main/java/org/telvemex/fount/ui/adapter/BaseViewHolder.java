/*
 * Row holder that caches child views by id, so repeated binds skip the view-tree search.
 */
package org.telvemex.fount.ui.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * Views indexed with their IDs
     */

    public <T extends View> T getView(int viewId) {
        // A lookup that found nothing stores null, so the next call for that id searches again.
        // The cast to T is unchecked.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


}
