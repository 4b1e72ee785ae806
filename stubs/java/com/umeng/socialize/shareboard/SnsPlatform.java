/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: one entry of the share board
 * (its platform and label), handed to the ShareBoardlistener.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public SHARE_MEDIA mPlatform;
    public String mShowWord;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        mShowWord = platform.getShowWord();
    }
}
