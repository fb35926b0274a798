/*
 * Binds each reply of a message detail to item_reply. A type of 5 prefixes the content with the
 * answer marker and any other type with the question marker; the updated-at time is shown beside
 * it.
 */
package com.dd.antss.ui.v2.adapter;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.antss.entity.v2.MsgDetailBean;

public class ReplyAdapter extends BaseQuickAdapter<MsgDetailBean.DataBean.Reply, BaseViewHolder> {

    public ReplyAdapter() {
        super(R.layout.item_reply);
    }

    @Override
    public void convert(BaseViewHolder helper, MsgDetailBean.DataBean.Reply item) {
        helper.setText(R.id.act_detail_que_title_tv, item.getType() == 5 ? "答：" + item.getContent() : "问：" + item.getContent()).setText(R.id.act_detail_que_time_tv, item.getUpdated_at());
    }
}
