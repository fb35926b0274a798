/*
 * Builds guide pages for a ViewPager from one layout, each with an image from the images list and
 * a fixed title and description chosen by position. The page view itself is the key object:
 * instantiateItem adds and returns it, isViewFromObject compares by identity, and destroyItem
 * removes it from the container.
 */
package com.dd.antss.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tnaant.R;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {

    public List<Integer> images;
    public Activity activity;

    public GuideViewPagerAdapter(List<Integer> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is then never asked to index into it.
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly before it is
        // returned.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_guide, container, false);
        final ImageView imgView = view.findViewById(R.id.item_guide_img);
        final ImageView btn = view.findViewById(R.id.item_guide_start_btn);
        imgView.setImageResource(images.get(position));
        TextView title = view.findViewById(R.id.item_guide_title_tv);
        TextView desc = view.findViewById(R.id.item_guide_desc_tv);
        // Positions 0 and 1 get their own texts, and every position from 2 up shares the third
        // pair, so a fourth image would repeat it.
        if (position == 0) {
            title.setText("翻墙");
            desc.setText("无限制访问");
        } else if (position == 1) {
            title.setText("匿名");
            desc.setText("私密访问");
        } else {
            title.setText("加速");
            desc.setText("高效快速访问");
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
