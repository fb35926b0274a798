package com.dd.antss.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import e.b.a.e_2;
import e.b.a.i_2;
import e.b.a.o.h_2;
import e.b.a.o.l_2;
import e.b.a.r.g_2;

import java.io.File;
import java.net.URL;

public class GlideRequests extends i_2 {
    public GlideRequests(
            @NonNull e_2 glide,
            @NonNull h_2 requestTracker,
            @NonNull l_2 lifecycle,
            @NonNull Context context) {
        super(glide, requestTracker, lifecycle, context);
    }

    /**
     * Only GlideOptions instances are stored. Any other options object is applied onto a fresh
     * GlideOptions first, so the stored value always has that type.
     */
    @Override
    public void setRequestOptions(@NonNull g_2 toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    /**
     * The cast holds only if super returns this instance. Any other type fails with
     * ClassCastException at runtime.
     */
    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull g_2 requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Every typed request from this class is built here as a GlideRequest. The casts in asBitmap,
     * asDrawable, asFile, asGif, download and downloadOnly succeed only if the super versions
     * create their request through this override.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<e.b.a.n.m.g.c_2> asGif() {
        return (GlideRequest<e.b.a.n.m.g.c_2>) super.asGif();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * Same cast rule as applyDefaultRequestOptions: super must hand back this instance.
     */
    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull g_2 requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * The load overloads return Object and only forward to their load_N twin. Call load_N directly
     * to keep the typed GlideRequest<Drawable> builder. The Bitmap, Drawable, String, Uri, File,
     * resource id, URL, byte[] and Object overloads map to load_2 through load_10 in that order.
     */
    @NonNull
    @Override
    @CheckResult
    public Object load(@Nullable Bitmap bitmap) {
        return load_2(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public Object load(@Nullable Drawable drawable) {
        return load_3(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public Object load(@Nullable String string) {
        return load_4(string);
    }

    @NonNull
    @Override
    @CheckResult
    public Object load(@Nullable Uri uri) {
        return load_5(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public Object load(@Nullable File file) {
        return load_6(file);
    }

    @NonNull
    @Override
    @CheckResult
    public Object load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return load_7(resourceId);
    }

    /**
     * Kept deprecated so callers still get the warning when passing a URL.
     */
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    @CheckResult
    public Object load(@Nullable URL url) {
        return load_8(url);
    }

    @NonNull
    @Override
    @CheckResult
    public Object load(@Nullable byte[] model) {
        return load_9(model);
    }

    @NonNull
    @Override
    @CheckResult
    public Object load(@Nullable Object model) {
        return load_10(model);
    }

    /**
     * Each load_N narrows the super result to GlideRequest<Drawable>. This relies on the same
     * routing through as() as the typed requests above.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load_2(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load_2(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load_3(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load_3(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load_4(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load_4(string);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load_5(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load_5(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load_6(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load_6(file);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load_7(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load_7(resourceId);
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> load_8(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load_8(url);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load_9(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load_9(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load_10(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load_10(model);
    }

}
