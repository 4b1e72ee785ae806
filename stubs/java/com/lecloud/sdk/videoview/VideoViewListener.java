/*
 * Plain stand-in for the LeCloud player SDK (com.lecloud.sdk): the listener through which the player view reports
 * its events (onStateResult: event code and a Bundle) and offers its rate list (the listener returns the key of the
 * rate to play).
 */
package com.lecloud.sdk.videoview;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface VideoViewListener {

    void onStateResult(int event, Bundle bundle);

    String onGetVideoRateList(LinkedHashMap<String, String> rateList);
}
