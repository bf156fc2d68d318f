// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (2.9.x API), written for this project; only the members its code calls.
package com.chad.library.adapter.base.entity;

/** An item that tells BaseMultiItemQuickAdapter which layout it uses. */
public interface MultiItemEntity {

    int getItemType();
}
