/*
 * Small replacement of BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), written for this app. Only the
 * members the app uses: the item type that picks the row layout.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
