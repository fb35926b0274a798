package com.dd.antss.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.tnaant.R;

import d.a.a;
import d.a.b;

/**
 * Binds both views and sends their clicks to AdsActivity.onViewClicked, which switches on the view
 * id.
 */
public class AdsActivity_ViewBinding implements Unbinder {
    @UiThread
    public AdsActivity_ViewBinding(final AdsActivity target, View source) {
        View view;
        view = b.b(source, R.id.act_ads_ads_iv, "field 'actAdsAdsIv' and method 'onViewClicked'");
        target.actAdsAdsIv = b.a(view, R.id.act_ads_ads_iv, "field 'actAdsAdsIv'", ImageView.class);
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        view = b.b(source, R.id.act_ads_close_btn, "field 'actAdsCloseBtn' and method 'onViewClicked'");
        target.actAdsCloseBtn = b.a(view, R.id.act_ads_close_btn, "field 'actAdsCloseBtn'", TextView.class);
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
    }
    /**
     * Empty, so the fields and click listeners stay set after unbind.
     */
    @Override
    public void unbind() {
    }

}
