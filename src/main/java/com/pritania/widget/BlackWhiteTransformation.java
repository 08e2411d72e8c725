/*
 * Glide transformation that draws each image through a colour matrix with zero saturation, which
 * gives a greyscale copy at the source's own size. Every instance is equal to every other and
 * shares the same hash and disk-cache key from the fixed ID, so Glide's memory and disk caches
 * treat all uses as one transformation.
 */
package com.pritania.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 把图片变成黑白（饱和度为0）
 */
public class BlackWhiteTransformation extends BitmapTransformation {

    private static final String ID = "com.pritania.widget.BlackWhiteTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // When the source's config cannot be read (getConfig returns null), the pooled output
        // falls back to ARGB_8888.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(width, height, config);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The source is drawn at 0,0 at its own size, so outWidth and outHeight do not change the
        // result.
        new Canvas(bitmap).drawBitmap(toTransform, 0, 0, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlackWhiteTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This must stay consistent with equals and hashCode, or images cached on disk would be
        // matched to a different transformation.
        messageDigest.update(ID_BYTES);
    }
}
