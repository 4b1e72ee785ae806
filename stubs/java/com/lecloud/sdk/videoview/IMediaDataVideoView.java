/*
 * Plain stand-in for the LeCloud player SDK (com.lecloud.sdk), which no registry serves. The interface the app
 * keeps its player in; the views implementing it take the data source and report player events but decode
 * nothing (see BaseMediaDataVideoView).
 */
package com.lecloud.sdk.videoview;

import android.content.res.Configuration;
import android.os.Bundle;

public interface IMediaDataVideoView {

    void setVideoViewListener(VideoViewListener listener);

    void setDataSource(String path);

    void setDataSource(Bundle bundle);

    void setPanorama(boolean pano);

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);
}
