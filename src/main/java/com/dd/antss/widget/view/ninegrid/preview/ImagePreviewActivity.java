/*
 * Shows the images passed in the intent as full-screen pages of a ViewPager built in code. Each
 * page is an ImageView, filled through the static loader registered on NineGridView. The pager
 * opens at the index requested by the caller.
 */
package com.dd.antss.widget.view.ninegrid.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dd.antss.widget.view.ninegrid.ImageInfo;
import com.dd.antss.widget.view.ninegrid.NineGridView;

import java.util.List;

/**
 * Full-screen pager over the images in the extra "IMAGE_INFO" (List of ImageInfo), opened at the
 * index in "CURRENT_ITEM". Each page shows the big image (the thumbnail when there is none); a tap
 * closes the screen.
 */
public class ImagePreviewActivity extends Activity {

    public List<ImageInfo> imageInfo;
    public ViewPager viewPager;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves imageInfo null, and getCount then reports no pages.
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra("IMAGE_INFO");
        // Without the extra, the pager opens on the first page.
        int current = getIntent().getIntExtra("CURRENT_ITEM", 0);
        viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfo == null ? 0 : imageInfo.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap anywhere on a page closes the screen.
                imageView.setOnClickListener(v -> finish());
                ImageInfo info = imageInfo.get(position);
                // bigImageUrl is used whenever it is not null; an empty string still counts as
                // present.
                Object url = info.getBigImageUrl() != null ? info.getBigImageUrl() : info.getThumbnailUrl();
                // With no loader registered, the page still exists but stays blank.
                if (NineGridView.getImageLoader() != null) {
                    NineGridView.getImageLoader().onDisplayImage(ImagePreviewActivity.this, imageView, url);
                }
                // The view must be added to the container here, because destroyItem later removes
                // the same object.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This is set after the adapter, because ViewPager clamps the index to the adapter's
        // count. An index past the end lands on the last page.
        viewPager.setCurrentItem(current);
        setContentView(viewPager);
    }
}
