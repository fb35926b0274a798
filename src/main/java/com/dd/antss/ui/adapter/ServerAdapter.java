/*
 * Shows each server entry as a single row that displays only its description text.
 */
package com.dd.antss.ui.adapter;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.antss.entity.down.ServerBean;

public class ServerAdapter extends BaseQuickAdapter<ServerBean.DataBean, BaseViewHolder> {

    public ServerAdapter() {
        super(R.layout.item_server);
    }

    @Override
    public void convert(BaseViewHolder helper, ServerBean.DataBean item) {
        helper.setText(R.id.item_server_name_tv, item.getDesc());
    }
}
