/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a share image given as a
 * drawable resource or a URL. Nothing is loaded; the stand-in only keeps what was given.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    /** The drawable resource id, or 0 for an image given by URL. */
    public int getResId() {
        return resId;
    }

    /** The URL, or null for an image given as a resource. */
    public String getUrl() {
        return url;
    }
}
