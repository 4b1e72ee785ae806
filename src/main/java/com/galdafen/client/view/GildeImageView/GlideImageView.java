/*
 * An ImageView that loads a URL through Glide, showing one drawable while loading and on failure.
 */
package com.galdafen.client.view.GildeImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 通过 Glide 加载网络图片的 ImageView
 */
public class GlideImageView extends ImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载网络图片，加载中及失败时显示 placeholderResId
     */
    public void loadNetImage(String url, int placeholderResId) {
        // into(this) clears any earlier request for this view, so only the latest URL's image ends
        // up shown.
        Glide.with(getContext()).load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(this);
    }
}
