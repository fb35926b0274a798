/*
 * An image loader for both the banner library and the image picker; each display call forwards the
 * load to GlideUtils.
 */
package com.dd.antss.widget.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.dd.antss.entity.v2.homepage.AdApp;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader implements com.lzy.imagepicker.loader.ImageLoader {
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // Width and height pass through to GlideUtils unchanged.
        GlideUtils.load(activity,path,imageView,width,height);
    }

    public void clearMemoryCache() {

    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be an AdApp or this cast throws ClassCastException; the image loaded is the
        // value of its getImg_url.
        AdApp app = (AdApp) path;
        GlideUtils.load(context, app.getImg_url(), imageView);
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideUtils.load(activity,path,imageView,width,height);
    }

}
