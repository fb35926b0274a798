/*
 * Binds SolroLinBean items to the buy-flow row layout, but convert sets no views, so every row
 * shows the layout exactly as inflated.
 */
package com.dd.antss.ui.adapter;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.antss.entity.down.SolroLinBean;

public class SolroLinAdapter extends BaseQuickAdapter<SolroLinBean, BaseViewHolder> {

    public SolroLinAdapter() {
        super(R.layout.item_buy_flow);
    }

    @Override
    public void convert(BaseViewHolder helper, SolroLinBean item) {

    }
}
