/*
 * Renders message rows from MsgBean items into item_msg. The numeric type picks a label and a
 * colour for the type view's background. The numeric status picks a label and an enabled or
 * selected state for the status view. Title, content and time are copied straight across. A status
 * marker appears only on the first row, and only after setShowStatus(true).
 */
package com.dd.antss.ui.v2.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.antss.entity.v2.MsgBean;

public class MsgAdapter extends BaseQuickAdapter<MsgBean.DataBean, BaseViewHolder> {
    public boolean showStatus;

    public MsgAdapter() {
        super(R.layout.item_msg);
    }

    @Override
    public void convert(BaseViewHolder helper, MsgBean.DataBean item) {
        // The cast requires the type view's background to be a GradientDrawable; any other
        // drawable throws ClassCastException here.
        GradientDrawable typeTvDrawable = (GradientDrawable) helper.getView(R.id.item_msg_type_tv).getBackground();
        // Stays null for a type other than 1 to 4, so the label is set to null and setColor is not
        // called, leaving the colour it last had.
        String msgType = null;
        if (item.getType() == 1) {
            msgType = "公告";
            typeTvDrawable.setColor(mContext.getResources().getColor(R.color.v2_msg_type_1));
        } else if (item.getType() == 4) {
            msgType = "活动";
            typeTvDrawable.setColor(mContext.getResources().getColor(R.color.v2_msg_type_2));
        } else if (item.getType() == 3 || item.getType() == 2) {
            // Types 2 and 3 share the same label and colour.
            msgType = "客服";
            typeTvDrawable.setColor(mContext.getResources().getColor(R.color.v2_msg_type_3));
        }

        // Status 0 disables the view, while 1 and 2 both enable it and differ only in selected
        // state. Any other status leaves the text and state from the view's previous binding.
        TextView statusTv = helper.getView(R.id.msg_status_tv);
        if (item.getStatus() == 0) {
            statusTv.setText("已提交");
            statusTv.setEnabled(false);
        } else if (item.getStatus() == 1) {
            statusTv.setText("已完成");
            statusTv.setEnabled(true);
            statusTv.setSelected(false);
        } else if (item.getStatus() == 2) {
            statusTv.setEnabled(true);
            statusTv.setText("待处理");
            statusTv.setSelected(true);

        }
        helper.setText(R.id.item_msg_type_tv, msgType)
                .setText(R.id.item_msg_title_tv, item.getTitle())
                .setText(R.id.item_msg_content_tv, item.getContent())
                .setText(R.id.item_msg_time_tv, item.getCreated_at());
        // getLayoutPosition() == 0 limits the marker to the first row; with showStatus false every
        // row hides it.
        helper.getView(R.id.item_msg_status).setVisibility(this.showStatus && helper.getLayoutPosition() == 0 ? View.VISIBLE : View.GONE);
    }

    public void setShowStatus(boolean visible) {
        // Only rows bound after this call see the new value; nothing here asks the list to rebind.
        this.showStatus = visible;
    }
}
