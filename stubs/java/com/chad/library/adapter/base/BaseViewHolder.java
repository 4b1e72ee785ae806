/*
 * Small replacement of BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), written for this app. Only the
 * members the app uses: the row view as the public field convertView, and setText by view id.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        this.convertView = view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = (TextView) convertView.findViewById(viewId);
        view.setText(value);
        return this;
    }
}
