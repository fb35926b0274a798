/*
 * Lists recommended apps under section headers. Header items show their header text, and content
 * items show the name, logo, description, download count and rating plus one button. The button
 * reads open when any of the app's package names is installed and download otherwise, and the
 * matched package name is written back onto the AppDetail.
 */
package com.dd.antss.ui.adapter;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.antss.entity.down.AppDetail;
import com.dd.antss.entity.down.RecommendAppBean;
import com.dd.antss.widget.glide.GlideUtils;

import app.util.misc.UpdateChecker;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RecommendAdapter extends BaseSectionQuickAdapter<RecommendAppBean, BaseViewHolder> {

    public RecommendAdapter() {
        // Passing null starts the adapter with no data until items are supplied.
        super(R.layout.item_recommend_app, R.layout.item_re_header, null);
    }


    @Override
    public void convert(BaseViewHolder helper, RecommendAppBean item) {
        AppDetail appDetail = item.t;
        helper.setText(R.id.item_re_name, appDetail.getName());
        GlideUtils.load(mContext, appDetail.getLogo_url(), helper.getView(R.id.item_re_logo));
        helper.setText(R.id.item_re_desc, appDetail.getDescription());
        boolean isInstalled = false;
        // The loop stops at the first installed package, so isInstalled stays true. With no
        // installed match, or an empty package list, it ends false and setPkgName is not called.
        for (int i = 0; i < appDetail.getPkg().size(); i++) {
            isInstalled = UpdateChecker.isPackageInstalled(mContext, appDetail.getPkg().get(i));
            if (isInstalled) {
                appDetail.setPkgName(appDetail.getPkg().get(i));
                break;
            }
        }

        helper.addOnClickListener(R.id.item_re_btn);
        // The selected state gives the button its installed look, while the text below switches
        // between the download and open strings.
        helper.getView(R.id.item_re_btn).setSelected(isInstalled);
        helper.setText(R.id.item_re_btn, !isInstalled ? mContext.getString(R.string.download_btn) : mContext.getString(R.string.open_btn));

        helper.setText(R.id.item_re_num, appDetail.getDownCnt());
        ((MaterialRatingBar) helper.getView(R.id.item_re_ratingbar)).setRating(appDetail.getScore());
    }


    @Override
    public void convertHead(BaseViewHolder helper, RecommendAppBean item) {
        helper.setText(R.id.item_header, item.header);
    }
}
