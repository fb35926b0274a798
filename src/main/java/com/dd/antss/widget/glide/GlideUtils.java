/*
 * Static helpers that each start a GlideApp request into an ImageView, each with its own decode
 * type, scaling, caching and placeholder. Most use the icon_loading drawable as the placeholder.
 * The four-argument load lets the caller choose both the placeholder and the error drawable, and
 * the three-argument load delegates to it.
 */
package com.dd.antss.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.tnaant.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * <p>Description: 运用Glide加载图片的工具类
 * <p>
 */

public class GlideUtils {

    public static final int PLACEHOLDER_IMG = R.drawable.icon_loading;

    /**
     * Keeps the right half at full height: for a 400x300 bitmap, x starts at 200 and the result is
     * 200x300. A null input returns null.
     */
    public static Bitmap cutBitmap(Bitmap bitmap) {
        return null != bitmap ? Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0, bitmap.getWidth() / 2,
                bitmap.getHeight()) : null;
    }

    public static void glideLoader(Context context, String path, ImageView imageView, int imgType) {
        // Only imgType 0 starts a request; MyBitmapImageViewTarget shows the placeholder
        // center-cropped and stretches the finished bitmap with FIT_XY.
        if (imgType == 0) {
            // thumbnail(0.1f) first shows a copy at a tenth of the target size while the full
            // image loads, and ALL keeps both the source and the transformed result in the disk
            // cache.
            GlideApp.with(context)
                    .asBitmap()
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_loading)
                    .thumbnail(0.1f)
                    .transform(new GlideCircleTransform())
                    .into(new MyBitmapImageViewTarget(imageView));
        }
    }

    public static void load(Context context, String path, ImageView imageView) {
        // Delegates with the default placeholder, so a null or blank path is ignored here as well.
        load(context, path, imageView, PLACEHOLDER_IMG);
    }

    public static void loadImg(Context context, String path, final ImageView imageView) {
        // The bitmap never goes to the view directly; the anonymous target shows only its right
        // half through cutBitmap.
        GlideApp.with(context)
                .asBitmap()
                .load(path)
                .placeholder(R.drawable.icon_loading)
                .centerInside()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(cutBitmap(resource));
                    }
                });
    }

    public static void loadRoundImg(Context context, String path, ImageView imageView) {
    }

    public static void loadRoundedCornersImg(Context context, String path, ImageView imageView) {
        GlideApp.with(context).asDrawable().load(path).placeholder(R.drawable.icon_loading).transform(new GlideCircleRTransform()).into(imageView);
    }

    public static void load(Context context, String path, ImageView imageView, @DrawableRes int placeholderResId) {
        // A null or blank path starts no request, so the view keeps what it already shows and no
        // placeholder is set.
        if (path != null && !path.trim().isEmpty()) {
            // The suffix test is case-sensitive on the raw string: "a.gif" and "x?fmt=gif" take
            // the GIF branch, "a.GIF" does not.
            if (path.endsWith("gif")) {
                // GIFs decode as animated drawables with a 200 ms cross-fade, and the placeholder
                // drawable also serves as the error image.
                GlideApp.with(context)
                        .asGif()
                        .load(path)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(placeholderResId)
                        .error(placeholderResId)
                        .into(imageView);
            } else {
                GlideApp.with(context)
                        .asBitmap()
                        .load(path)
                        .centerCrop()
                        .placeholder(placeholderResId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(placeholderResId)
                        .into(imageView);
            }
        }
    }

    public static void glideLoader(Context context, String path, ImageView imageView) {
        // Unlike the imgType overload, this decodes to a Drawable, applies no transform and hands
        // the result straight to the view.
        GlideApp.with(context)
                .asDrawable()
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder(R.drawable.icon_loading)
                .into(imageView);
    }

    public static void load(Context context, Object path, ImageView imageView,
                            int width, int height) {
        // override decodes to the given width and height instead of the view's measured size, and
        // centerInside fits the image within them without cropping.
        GlideApp.with(context)
                .asBitmap()
                .load(path)
                .placeholder(R.drawable.icon_loading)
                .override(width, height)
                .centerInside()
                .into(imageView);
    }

    public static void load(Context context, Object path, ImageView imageView) {
        GlideApp.with(context)
                .asBitmap()
                .load(path)
                .placeholder(R.drawable.icon_loading)
                .centerInside()
                .into(imageView);
    }
}
