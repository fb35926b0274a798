/*
 * Configures the app-wide Glide instance. applyOptions sets a memory cache and a disk cache kept
 * in an "ads" folder under the app's internal cache directory. registerComponents lets GlideUrl
 * requests load through OkHttp as InputStreams.
 */
package com.dd.antss.widget.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * App-level options for Glide. isManifestParsingEnabled returns false, which turns off module
 * lookup through the manifest.
 */
public class GlideAppMoudle extends AppGlideModule {


    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(1024 * 1024 * 20));//内存缓存 20mb
        // InternalCacheDiskCacheFactory keeps this cache in app-private cache storage, which the
        // system may clear when storage runs low.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "ads", 200 * 1024 * 1024));//磁盘缓存200mb
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        //参数2写需要使用Glide加载的网络类型，这里我们使用的是GlideUrl，因此要获取GlideUrl的inputStream
        //参数3写对应返回的自定义处理类
        registry.append(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
