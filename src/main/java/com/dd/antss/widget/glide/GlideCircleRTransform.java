/*
 * A Glide bitmap transformation that redraws the source at its own size with rounded corners,
 * using the shared static radius in pixels. transform delegates to roundCrop. updateDiskCacheKey
 * puts the radius into the cache key, so images rounded with different radii are cached apart.
 */
package com.dd.antss.widget.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleRTransform extends BitmapTransformation {
    public static float radius = 6f;

    public GlideCircleRTransform() {

    }

    public GlideCircleRTransform(int dp) {
        // Converts dp to pixels with the system density; for example, 8 dp at density 3.0 gives 24
        // px. The new value replaces the radius for every user of the static field.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    public static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output keeps the source size and ignores outWidth and outHeight; a pooled bitmap is
        // reused when one is available.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With the default radius, the key text ends in 6.0.
        messageDigest.update(("com.dd.antss.widget.glide.GlideCircleRTransform" + radius).getBytes(CHARSET));
    }
}
