/*
 * Shows a list of strings as rows that have a check mark. Only the row whose layout position
 * equals selectedPosition shows the mark, so callers set that field and then refresh the adapter
 * to move it.
 */
package com.dd.antss.ui.adapter;

import android.view.View;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class EncryptMethodAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The default of -1 matches no layout position, because positions start at 0, so no row is
     * marked until a caller sets an index.
     */
    public int selectedPosition = -1;

    public EncryptMethodAdapter() {
        super(R.layout.item_encryptmethod);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_encrypt_name_tv, item);
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.getView(R.id.item_encrypt_choosed_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_encrypt_choosed_iv).setVisibility(View.GONE);
        }
    }
}
