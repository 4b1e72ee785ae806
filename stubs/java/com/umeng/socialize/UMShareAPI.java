/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. Nothing is shared to
 * another app: ShareAction.share() keeps each share here (platform and web content: link, title, text, image),
 * readable through getShared(), and reports the result to the app's listener itself, so onActivityResult has
 * nothing to pass on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {

    /** One share as it was made. */
    public static class Share {
        public final SHARE_MEDIA platform;
        public final UMWeb media;

        Share(SHARE_MEDIA platform, UMWeb media) {
            this.platform = platform;
            this.media = media;
        }
    }

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final List<Share> shared = new ArrayList<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Every share made so far, oldest first. */
    public List<Share> getShared() {
        return new ArrayList<>(shared);
    }

    void keep(SHARE_MEDIA platform, UMWeb media) {
        shared.add(new Share(platform, media));
    }
}
