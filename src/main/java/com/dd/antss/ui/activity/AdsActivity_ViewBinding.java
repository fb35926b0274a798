/*
 * Wires AdsActivity's ad image and close button into its fields and sends both views' clicks to
 * onViewClicked.
 */
package com.dd.antss.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tnaant.R;

public class AdsActivity_ViewBinding implements Unbinder {
    /**
     * Each view is looked up by id, which fails with the quoted field and method names if it is
     * absent, and is then cast into its field. Clicks pass through a debouncing listener before
     * reaching onViewClicked.
     */
    @UiThread
    public AdsActivity_ViewBinding(final AdsActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.act_ads_ads_iv, "field 'actAdsAdsIv' and method 'onViewClicked'");
        target.actAdsAdsIv = Utils.castView(view, R.id.act_ads_ads_iv, "field 'actAdsAdsIv'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_ads_close_btn, "field 'actAdsCloseBtn' and method 'onViewClicked'");
        target.actAdsCloseBtn = Utils.castView(view, R.id.act_ads_close_btn, "field 'actAdsCloseBtn'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    /**
     * Nothing is released: the fields and click listeners stay set after unbind.
     */
    @Override
    public void unbind() {
    }

}
