package com.dd.antss.widget.view.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The image grid. Its images, and the ones ImagePreviewActivity shows, are drawn by the one
 * ImageLoader the app registers.
 */
public class NineGridView extends GridView {

    public static ImageLoader imageLoader;

    public NineGridView(Context context) {
        super(context);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, Object url);

        Bitmap getCacheImage(Object url);
    }
}
