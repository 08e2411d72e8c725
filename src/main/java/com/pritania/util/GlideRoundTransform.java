/*
 * Glide transformation that center-crops to the target size, then rounds the corners by a dp
 * radius converted with the system density. equals, hashCode and updateDiskCacheKey all key on the
 * class ID plus the radius, so Glide's memory and disk caches keep separate entries for each
 * radius and reuse them for equal radii.
 */
package com.pritania.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 居中裁剪后切圆角，圆角半径单位 dp
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.pritania.util.GlideRoundTransform";
    /**
     * The UTF-8 bytes of ID, computed once and fed into every disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radiusDp;

    public GlideRoundTransform(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // For example, 8 dp at system density 3 gives 24 px of corner radius.
        return TransformationUtils.roundedCorners(pool, cropped, DpAndPx.dip2px(radiusDp));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        // Matches equals: the same radius gives the same hash, and different radii usually differ.
        return ID.hashCode() * 31 + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four big-endian radius bytes follow the ID, so radii 8 and 16 produce different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array());
    }
}
