package com.dd.antss.widget.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Switches the view's scale type per load state. Placeholder and error drawables are
 * center-cropped; the loaded bitmap is stretched with FIT_XY. Each override changes the scale type
 * before calling super, so it is already in place when the drawable is shown.
 */
public class MyBitmapImageViewTarget extends BitmapImageViewTarget {

    public MyBitmapImageViewTarget(ImageView view) {
        super(view);
    }

    public void setResource(Bitmap resource) {
        super.setResource(resource);
    }

    /**
     * Shows the placeholder center-cropped.
     */
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // With a null placeholder the scale type is left as is, possibly FIT_XY from an earlier
        // image.
        if (placeholder != null && view != null) {
            if (view.getScaleType() != ImageView.ScaleType.CENTER_CROP)
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        super.onLoadStarted(placeholder);
    }

    /**
     * Shows the error drawable center-cropped.
     *
     * @param errorDrawable The current error drawable set on the view.
     */
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (errorDrawable != null && view != null) {
            if (view.getScaleType() != ImageView.ScaleType.CENTER_CROP)
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        super.onLoadFailed(errorDrawable);
    }

    /**
     * Shows the placeholder center-cropped when the load is cleared.
     *
     * @param placeholder The placeholder drawable to optionally show.
     */

    public void onLoadCleared(@Nullable Drawable placeholder) {
        if (placeholder != null && view != null) {
            if (view.getScaleType() != ImageView.ScaleType.CENTER_CROP)
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        super.onLoadCleared(placeholder);
    }

    /**
     * Stretches the loaded bitmap to fill the view.
     *
     * @param resource   The resource that is ready to be displayed.
     * @param transition An optional transition from
     *                   a loading state to the final resource.
     */
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Stretches to fill the view and ignores the aspect ratio. Later placeholders switch back
        // to CENTER_CROP.
        if (resource != null && view.getScaleType() != ImageView.ScaleType.FIT_XY)
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        super.onResourceReady(resource, transition);
    }
}
