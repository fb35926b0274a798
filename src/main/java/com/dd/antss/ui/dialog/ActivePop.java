/*
 * Shows an ad from an AlertAdsBean in a centered popup whose layout comes from getImplLayoutId().
 * The bean given to the constructor is read in onCreate(), which loads its image, wires the close
 * text to dismiss(), and makes an image tap report a click and then open the ad url. Any exception
 * while wiring is printed and swallowed, so the popup still appears.
 */
package com.dd.antss.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.android.tnaant.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dd.antss.entity.v2.homepage.AlertAdsBean;
import com.dd.antss.widget.glide.GlideApp;
import com.dd.antss.widget.glide.GlideUtils;
import com.lxj.xpopup.core.CenterPopupView;

import app.utils.AppUtils;
import app.api2.ApiRequest;

/**
 * Centered popup showing one ad image. Tapping the image reports the ad's id under the "ads" key
 * and then opens the ad's url. A listener set through setDismissListener is called from onDismiss().
 */
public class ActivePop extends CenterPopupView {

    public ImageView adImage;
    public AlertAdsBean adsBean;
    public DismissListener dismissListener;

    public ActivePop(@NonNull Context context, AlertAdsBean bean) {
        super(context);
        adsBean = bean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All setup shares one try, so if a view lookup fails, the listeners after it are not
        // attached.
        try {
            adImage = findViewById(R.id.image_ad);
            findViewById(R.id.text_know).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            GlideUtils.load(getContext(), adsBean.img, adImage);
            GlideApp.with(getContext()).asBitmap().load(adsBean.img) .diskCacheStrategy
                    (DiskCacheStrategy.ALL).into(adImage);
            // Each tap reports and opens the url again; the popup stays open here.
            adImage.setOnClickListener(view -> {
                new ApiRequest().reportClick(getContext(),adsBean.id,"ads",null);
                AppUtils.openUrl(adsBean.url, getContext());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_ad_activity;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // With no listener set, onDismiss() only runs the superclass step.
        if (null != dismissListener){
            dismissListener.onDismiss();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setDismissListener(DismissListener l){
        dismissListener = l;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
