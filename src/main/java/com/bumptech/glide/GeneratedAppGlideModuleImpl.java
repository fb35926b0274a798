/*
 * Glide's entry point: it hands options, component registration and the manifest-parsing switch to
 * one GlideAppMoudle instance. It excludes no library module and supplies the factory that turns
 * every request manager into a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dd.antss.widget.glide.GlideAppMoudle;

import java.util.Collections;
import java.util.Set;

/**
 * The app module Glide looks up by this name (no-argument constructor) when it is first used. It
 * applies GlideAppMoudle and makes request managers GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Built once in the constructor and used by all three delegated calls.
     */
    private final GlideAppMoudle appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new GlideAppMoudle();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means that no library module is skipped.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call; it holds no state, so separate instances behave the same.
        return new GeneratedRequestManagerFactory();
    }
}
