/*
 * Holds one RecyclerView row: it forwards row clicks to an AdapterView.OnItemClickListener and
 * offers chainable setters that look up a child view by id and set its text, color or image.
 * Network images are loaded with Glide, which shows a color resource while loading, on error and
 * for a null url.
 */
package com.galdafen.client.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdafen.client.R;

/**
 * BaseRecyclerAdapter 使用的 ViewHolder：整行点击回调列表的 OnItemClickListener，
 * 并提供设置文字、图片、文字颜色的便捷方法
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final AdapterView.OnItemClickListener mListener;

    /**
     * Without a listener the row is not made clickable at all.
     */
    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        this.mListener = listener;
        if (listener != null) {
            itemView.setOnClickListener(this);
        }
    }

    /**
     * 整行点击：position 为 RecyclerView 中的位置（带头部的列表，头部占第 0 位）
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // NO_POSITION is returned while the row is being removed or the data is waiting for a
            // layout, so such clicks are dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The parent argument is null; the id is the holder's item id, which RecyclerView
                // sets only for adapters with stable ids.
                mListener.onItemClick(null, v, position, getItemId());
            }
        }
    }

    /**
     * Each call searches the row again; nothing is cached here.
     */
    private <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }

    /**
     * 设置文字
     */
    public SmartViewHolder text(int id, CharSequence sequence) {
        TextView view = findView(id);
        view.setText(sequence);
        return this;
    }

    /**
     * 设置文字颜色（颜色资源 id）
     */
    public SmartViewHolder textColorId(int id, int colorId) {
        TextView view = findView(id);
        view.setTextColor(itemView.getResources().getColor(colorId));
        return this;
    }

    /**
     * 设置本地图片资源
     */
    public SmartViewHolder image(int id, int imageId) {
        ImageView view = findView(id);
        view.setImageResource(imageId);
        return this;
    }

    /**
     * 加载网络图片，url 按原样加载（调用方自行拼接 Urls.host）
     */
    public SmartViewHolder image(Context context, int id, String url) {
        ImageView view = findView(id);
        Glide.with(context).load(url).crossFade()
                .dontAnimate().error(R.color.font_black_6)
                .fallback(R.color.font_black_6)
                .placeholder(R.color.font_black_6).into(view);
        return this;
    }
}
