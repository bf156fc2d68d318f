/*
 * Base RecyclerView adapter that holds a list of items, asks subclasses for each row view and for
 * binding each item, and puts optional click and long-click callbacks on every bound row.
 * Subclasses supply onCreateView and convert, and the base wraps each row in a BaseViewHolder. The
 * add, delete and setList helpers change mList and then send the matching notify call. A selected
 * index is also kept here, and any change to it redraws every row.
 */
package org.telvemex.fount.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    public List<T> mList;
    /**
     * -1 means no row is selected.
     */
    private int selectedItem = -1;
    private OnItemClickListener onItemClickListener;


    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before a list is set.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        convert(holder, mList.get(position), position);
        // Listeners are set again on each bind, so a listener set after a row was bound reaches
        // that row only when it is bound again.
        setUpItemEvent(holder);
    }

    public void setUpItemEvent(final BaseViewHolder holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so rows
                    // shifted by later inserts or removals report their current index.
                    int pos = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                    // 不消费，后续触发 onItemClick 事件
                    return false;
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(onCreateView(parent, viewType));
        return holder;
    }


    public abstract View onCreateView(ViewGroup parent, int viewType);

    abstract public void convert(BaseViewHolder holder, T item, int pos);

    public void addData(int position, T data) {
        mList.add(position, data);
        notifyItemInserted(position);
    }

    public void addData(T data) {
        // For a list of 3 items the new item lands at index 3 and notifyItemInserted(3) follows.
        // These helpers need mList to be set first.
        mList.add(mList.size(), data);
        notifyItemInserted(mList.size() - 1);
    }

    public void deleteData(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


}
