/*
 * A Glide bitmap transformation that cuts the centred square out of the source and draws it as an
 * anti-aliased circle. The circle goes onto a pooled or newly made ARGB_8888 bitmap. The
 * disk-cache key is the same fixed byte string for every instance.
 */
package com.dd.antss.widget.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the source bitmap to a circle: the centred square of its shorter side, outside the circle
 * transparent. outWidth and outHeight are not used.
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * These bytes are the whole cache key, so all instances share cached results, and those
     * results stay apart from other transformations.
     */
    private static final byte[] ID_BYTES =
            "com.dd.antss.widget.glide.GlideCircleTransform".getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());
        // For example, 300x200 gives size 200, x 50 and y 0, so 50 px are trimmed from each side.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // If the pool has no bitmap of this size and config, a new one is created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps the square one-to-one onto the result because both are size by size.
        // CLAMP only affects edge pixels.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // r is half the side, for example 100 for a side of 200, so the circle touches all four
        // edges.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
