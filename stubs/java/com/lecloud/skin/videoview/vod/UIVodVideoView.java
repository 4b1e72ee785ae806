/*
 * Plain stand-in for the LeCloud player skin (com.lecloud.skin), which no registry serves: the on-demand player view
 * with its pay and trial options. It decodes nothing (see BaseMediaDataVideoView). A course that needs buying and is
 * not bought plays for the try-see time only; then playback stops and the skin sends the broadcast
 * "data.broadcast.isEndAtion". A bought course starts at the last position. Configuration changes are passed on to
 * the ScreenChangListener.
 */
package com.lecloud.skin.videoview.vod;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lecloud.sdk.videoview.vod.VodVideoView;

public class UIVodVideoView extends VodVideoView {

    public interface ScreenChangListener {
        void onScreenChangListener(int type);
    }

    private boolean needBuy;
    private boolean buySuccess;
    /** Seconds. */
    private int trySeeTime;
    private boolean videoAutoPlay;
    /** Milliseconds. */
    private long lastPosition;
    private ScreenChangListener screenChangListener;

    private final Runnable trySeeEnd = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying() || !isTrying()) {
                return;
            }
            long left = trySeeTime * 1000L - getPosition();
            if (left > 0) {
                mainHandler.postDelayed(this, left);
                return;
            }
            stopClock();
            showState();
            getContext().sendBroadcast(new Intent("data.broadcast.isEndAtion"));
        }
    };

    public UIVodVideoView(Context context) {
        super(context);
    }

    public void setNeedBuy(boolean needBuy) {
        this.needBuy = needBuy;
    }

    public void setBuySuccess(boolean buySuccess) {
        this.buySuccess = buySuccess;
    }

    public void setTrySeeTime(int seconds) {
        trySeeTime = seconds;
    }

    public void setVideoAutoPlay(boolean autoPlay) {
        videoAutoPlay = autoPlay;
    }

    public void setLastPosition(long position) {
        lastPosition = position;
    }

    /** Milliseconds played; 0 until playback has started. */
    public long getPlayTime() {
        return getPosition();
    }

    public void resetPlayer() {
        mainHandler.removeCallbacks(trySeeEnd);
        reset();
    }

    public void setOnScreenChangListener(ScreenChangListener listener) {
        screenChangListener = listener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (screenChangListener != null) {
            screenChangListener.onScreenChangListener(newConfig.orientation);
        }
    }

    @Override
    protected long getStartPosition() {
        return lastPosition;
    }

    @Override
    protected void onPrepared() {
        if (videoAutoPlay) {
            onStart();
        }
    }

    @Override
    protected void onPlayStarted() {
        mainHandler.removeCallbacks(trySeeEnd);
        if (isTrying()) {
            mainHandler.post(trySeeEnd);
        }
    }

    private boolean isTrying() {
        return needBuy && !buySuccess && trySeeTime > 0;
    }
}
