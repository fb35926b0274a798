/*
 * Full-screen photo viewer with a back arrow. initData loads an image resource into the photo
 * view, sized to the screen's pixel width and height taken from DisplayUtils, then sets up the
 * toolbar.
 */
package com.dd.antss.ui.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.widget.glide.GlideUtils;

import app.binding.AbstractPhotoViewBinding;
import app.ui.support.screen.DisplayUtils;

public class V2PreviewPhotoActivity extends BaseActivity<AbstractPhotoViewBinding> {

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, V2PreviewPhotoActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_preview_photo;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getIntent().getStringExtra("path");
        // Metrics are in pixels; on a 1080 by 1920 screen, the image is requested at 1080 by 1920.
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(this);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        GlideUtils.load(this, R.mipmap.img_demo, binding.photoView, screenWidth, screenHeight);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
    }

    @Override
    public void initListener() {

    }

    /**
     * The up arrow closes the viewer; other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
