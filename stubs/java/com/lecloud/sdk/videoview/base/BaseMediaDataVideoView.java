/*
 * Plain stand-in for the LeCloud player SDK (com.lecloud.sdk), which no registry serves. Instead of fetching and
 * decoding a video it shows a dark panel naming its data source and state, and reports the events the app listens
 * for: after setDataSource it offers the rate list (onGetVideoRateList) and then reports PLAY_PREPARED (208), both
 * posted to the main thread; the app answers 208 by calling onStart(). From onStart the play time runs with the
 * clock (SystemClock.uptimeMillis) until pause, reset or destroy.
 */
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

import java.util.LinkedHashMap;

public class BaseMediaDataVideoView extends FrameLayout implements IMediaDataVideoView {

    /** Event reported once the data source is ready; the app starts playback on it. */
    public static final int PLAY_PREPARED = 208;

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected VideoViewListener videoViewListener;
    private final TextView stateText;
    private String source;
    private boolean panorama;
    private boolean playing;
    /** Play position in ms at the moment playback last started or stopped. */
    private long position;
    private long startedAt;
    private boolean started;
    private boolean resumeOnResume;

    public BaseMediaDataVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showState();
    }

    @Override
    public void setVideoViewListener(VideoViewListener listener) {
        videoViewListener = listener;
    }

    @Override
    public void setDataSource(String path) {
        prepare(path, new Bundle());
    }

    @Override
    public void setDataSource(Bundle bundle) {
        String name = bundle.getString("vuid");
        if (name == null) {
            name = bundle.getString("uuid");
        }
        prepare(name, bundle);
    }

    private void prepare(String name, final Bundle bundle) {
        stopClock();
        source = name;
        started = false;
        position = 0;
        showState();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoViewListener != null) {
                    LinkedHashMap<String, String> rates = new LinkedHashMap<>();
                    rates.put("350", "标清");
                    rates.put("1000", "高清");
                    videoViewListener.onGetVideoRateList(rates);
                }
                if (videoViewListener != null) {
                    videoViewListener.onStateResult(PLAY_PREPARED, bundle);
                }
                onPrepared();
            }
        });
    }

    @Override
    public void setPanorama(boolean pano) {
        panorama = pano;
    }

    @Override
    public void onStart() {
        if (source == null || playing) {
            return;
        }
        if (!started) {
            started = true;
            position = getStartPosition();
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        showState();
        onPlayStarted();
    }

    @Override
    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            onStart();
        }
    }

    @Override
    public void onPause() {
        resumeOnResume = playing;
        stopClock();
        showState();
    }

    @Override
    public void onDestroy() {
        stopClock();
        resumeOnResume = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Stops playback and forgets the data source. */
    protected void reset() {
        stopClock();
        mainHandler.removeCallbacksAndMessages(null);
        source = null;
        started = false;
        position = 0;
        showState();
    }

    /** Where playback of a new data source starts, in ms. */
    protected long getStartPosition() {
        return 0;
    }

    /** Called after PLAY_PREPARED has been reported. */
    protected void onPrepared() {
    }

    /** Called each time playback starts. */
    protected void onPlayStarted() {
    }

    protected boolean isPlaying() {
        return playing;
    }

    /** Current play position in ms; 0 before playback first starts. */
    protected long getPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    protected void stopClock() {
        if (playing) {
            position = getPosition();
            playing = false;
        }
    }

    protected void showState() {
        if (source == null) {
            stateText.setText("");
        } else {
            stateText.setText((playing ? "播放中: " : "已暂停: ") + source);
        }
    }
}
