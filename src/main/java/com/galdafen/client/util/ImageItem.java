/*
 * Holds one gallery picture's paths and decodes the full image on demand: getBitmap decodes once
 * and caches the result, and a failed decode leaves it null so the next call tries again.
 */
package com.galdafen.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 相册中的一张图片
 */
public class ImageItem {

    public String thumbnailPath;
    public String imagePath;
    private Bitmap bitmap;

    /**
     * 按原图路径解码(长边不超过 1280px)，解码一次后保留
     */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            bitmap = decode(imagePath, 1280);
        }
        return bitmap;
    }

    static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until both sides fit: a 4000x3000 image with maxSide 1280 stops
        // at 4 and decodes to about 1000x750.
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
