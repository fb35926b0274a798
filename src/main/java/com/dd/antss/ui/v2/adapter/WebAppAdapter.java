/*
 * Binds AppDetail items to item_web_app rows. The logo loads through GlideUtils, and the item's
 * candidate package names are checked in order until one is installed. An installed app records
 * that package with setPkgName and shows the open button; otherwise the web button shows. Taps on
 * both buttons reach the adapter's child-click listener.
 */
package com.dd.antss.ui.v2.adapter;

import android.view.View;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.antss.entity.down.AppDetail;
import com.dd.antss.widget.glide.GlideUtils;

import app.utils.AppUtils;

public class WebAppAdapter extends BaseQuickAdapter<AppDetail, BaseViewHolder> {
    public WebAppAdapter() {
        super(R.layout.item_web_app);
    }

    @Override
    public void convert(BaseViewHolder helper, AppDetail item) {
        //加载图标
        GlideUtils.load(mContext, item.getLogo_url(), helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_desc, item.getDescription());
        boolean installed = false;
        // Stops at the first installed package; an empty list leaves installed false, so the web
        // button shows.
        for (int i = 0; i < item.getPkg().size(); i++) {
            installed = AppUtils.isAppInstalled(mContext,item.getPkg().get(i));
            if(installed) {
                // Stored on the item so the open-button handler can launch that exact package.
                item.setPkgName(item.getPkg().get(i));
                break;
            }
        }
        if(installed) {
            helper.getView(R.id.tv_open).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.tv_open).setVisibility(installed? View.VISIBLE:View.GONE);
        helper.getView(R.id.iv_web).setVisibility(installed? View.GONE:View.VISIBLE);
        helper.addOnClickListener(R.id.iv_web).addOnClickListener(R.id.tv_open);
    }
}
