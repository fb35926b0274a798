package com.dd.antss.widget.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;

import e.b.a.GlideCore;
import e.b.a.GlideOptions;
import e.b.a.m.a.StreamDecoders;
import e.b.a.n.k.y.DiskCacheFactory;
import e.b.a.n.k.y.LruMemoryCache;
import e.b.a.n.l.UrlModel;
import e.b.a.p.AppModule;

import java.io.InputStream;

/**
 * App-level options for GlideCore. isManifestParsingEnabled returns false, which turns off module
 * lookup through the manifest.
 */
public class GlideAppMoudle extends AppModule {


    @Override
    public void applyOptions(final Context context, GlideOptions builder) {
        // 1024 * 1024 * 20 = 20,971,520 bytes of memory cache.
        builder.setMemoryCache(new LruMemoryCache(1024 * 1024 * 20));//内存缓存 20mb
        // 200 * 1024 * 1024 = 209,715,200 bytes in a disk cache folder named "ads".
        builder.setDiskCache(new DiskCacheFactory(context, "ads", 200 * 1024 * 1024));//磁盘缓存200mb
        builder.setDiskCache(new DiskCacheFactory(context, "ads", 200 * 1024 * 1024));//磁盘缓存200mb
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull GlideCore glide, @NonNull Registry registry) {
        //参数2写需要使用Glide加载的网络类型，这里我们使用的是UrlModel，因此要获取UrnModel的inputStream
        //参数3写对应返回的自定义处理类
        registry.append(UrlModel.class, InputStream.class, new StreamDecoders.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
