/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the callback that a
 * ShareAction's share board calls with the platform the user picked.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
