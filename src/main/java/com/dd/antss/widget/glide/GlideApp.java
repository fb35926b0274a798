package com.dd.antss.widget.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import e.b.a.GlideCore;
import e.b.a.GlideOptions;

import java.io.File;

/**
 * Static facade over GlideCore. Each method forwards to the matching GlideCore call, and the with
 * overloads cast the result to GlideRequests.
 */
@SuppressWarnings("deprecation")
public final class GlideApp {

    /** @see GlideCore#init(GlideCore) */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(GlideCore glide) {
        GlideCore.init(glide);
    }

    /** @see GlideCore#tearDown() */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        GlideCore.tearDown();
    }

    /** @see GlideCore#get(Context) */
    @NonNull
    public static GlideCore get(@NonNull Context context) {
        return GlideCore.get(context);
    }

    /** @see GlideCore#init(Context, GlideOptions) */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideOptions options) {
        GlideCore.init(context, options);
    }

    /** @see GlideCore#with(Context) */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast throws ClassCastException unless GlideCore returns a GlideRequests here. The
        // same holds for every with overload below.
        return (GlideRequests) GlideCore.with(context);
    }

    /** @see GlideCore#with(Activity) */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) GlideCore.with(activity);
    }

    /** @see GlideCore#with(FragmentActivity) */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) GlideCore.with(activity);
    }

    /** @see GlideCore#with(Fragment) */
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) GlideCore.with(fragment);
    }

    /** @see GlideCore#with(android.app.Fragment) */
    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) GlideCore.with(fragment);
    }

    /** @see GlideCore#with(View) */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) GlideCore.with(view);
    }

    /**
     * @see GlideCore#getPhotoCacheDir(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Annotated Nullable, so callers must check for null before using the directory.
        return GlideCore.getPhotoCacheDir(context);
    }

    /**
     * @see GlideCore#getPhotoCacheDir(Context, String)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        // May return null like the overload above. The directory is named by cacheName.
        return GlideCore.getPhotoCacheDir(context, cacheName);
    }
}
