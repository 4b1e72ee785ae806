/*
 * Loads album thumbnails off the main thread and reports them on it. displayBmp first checks a
 * soft-reference cache. On a miss it clears the ImageView, decodes through ImageItem.decode on a
 * shared two-thread pool, caches the result and posts it to the callback through a main-looper
 * Handler. get and put are synchronized because both pool threads and the caller touch the same
 * map.
 */
package com.galdafen.client.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册缩略图的加载和缓存：在后台线程解码，在主线程回调
 */
public class BitmapCache {

    /** 缩略图长边 */
    private static final int THUMB_SIZE = 256;

    /**
     * Static, so all BitmapCache instances share it, and at most two decodes run at any moment.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Soft references let the VM reclaim bitmaps under memory pressure. A cleared entry reads as a
     * miss in get while its key stays in the map.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    public interface ImageCallback {
        /**
         * @param params params[0] 是原图路径
         */
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    /**
     * 显示一张图：优先用缩略图，没有缩略图时把原图缩小；已缓存的直接回调
     */
    public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath, final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        // Decodes from the thumbnail when one is given but keys the cache by the source path when
        // present. Example: thumbPath "" and sourcePath "/a.jpg" give path "/a.jpg" and key
        // "/a.jpg".
        final String path = !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
        final String key = !TextUtils.isEmpty(sourcePath) ? sourcePath : thumbPath;
        Bitmap cached = get(key);
        // A cache hit calls back at once on the calling thread, before displayBmp returns.
        if (cached != null) {
            if (callback != null) {
                callback.imageLoad(iv, cached, sourcePath);
            }
            return;
        }
        // Cleared so the view does not keep showing an earlier picture while this one decodes.
        iv.setImageBitmap(null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageItem.decode(path, THUMB_SIZE);
                // If the thumbnail fails to decode, the source is decoded to the same size
                // instead, unless path already was the source.
                if (bitmap == null && !path.equals(sourcePath) && !TextUtils.isEmpty(sourcePath)) {
                    bitmap = ImageItem.decode(sourcePath, THUMB_SIZE);
                }
                // When both decodes fail, nothing is cached and the callback never runs, so the
                // view stays blank.
                if (bitmap == null) {
                    return;
                }
                put(key, bitmap);
                final Bitmap result = bitmap;
                // The callback runs on the main thread with sourcePath as params[0], which may be
                // empty when only a thumbnail path was given.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.imageLoad(iv, result, sourcePath);
                        }
                    }
                });
            }
        });
    }

    private synchronized Bitmap get(String key) {
        SoftReference<Bitmap> ref = imageCache.get(key);
        return ref == null ? null : ref.get();
    }

    private synchronized void put(String key, Bitmap bitmap) {
        imageCache.put(key, new SoftReference<Bitmap>(bitmap));
    }
}
