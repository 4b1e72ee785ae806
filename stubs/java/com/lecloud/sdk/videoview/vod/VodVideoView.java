/*
 * Plain stand-in for the LeCloud player SDK (com.lecloud.sdk): the on-demand player view. It behaves as
 * BaseMediaDataVideoView (takes the data source, reports events, decodes nothing).
 */
package com.lecloud.sdk.videoview.vod;

import android.content.Context;

import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class VodVideoView extends BaseMediaDataVideoView {

    public VodVideoView(Context context) {
        super(context);
    }
}
