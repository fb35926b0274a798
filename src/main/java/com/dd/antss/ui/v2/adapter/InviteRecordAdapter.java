/*
 * Binds each invite record to one item_invite row. It shows the username through
 * UpdateChecker.maskMiddle, or a fixed placeholder when it is empty, plus the aff code, the oauth
 * type and the registration timestamp as a yyyy-MM-dd date.
 */
package com.dd.antss.ui.v2.adapter;

import android.text.TextUtils;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.antss.entity.down.InviteRecordBean;

import app.util.misc.UpdateChecker;
import app.utils.DateUtils;

public class InviteRecordAdapter extends BaseQuickAdapter<InviteRecordBean.DataBean,BaseViewHolder> {
    public InviteRecordAdapter() {
        super(R.layout.item_invite);
    }
    @Override
    public void convert(BaseViewHolder helper, InviteRecordBean.DataBean item) {
        // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
        // instead of calling maskMiddle.
        helper.setText(R.id.tv_num, !TextUtils.isEmpty(item.getUsername())? UpdateChecker.maskMiddle(item.getUsername()):"暂未绑定")
                .setText(R.id.tv_aff,item.getAff_code())
                .setText(R.id.tv_dev,item.getOauth_type()).setText(R.id.tv_reg, DateUtils.formatTimestamp(item.getRegdate(),"yyyy-MM-dd"));
    }
}
