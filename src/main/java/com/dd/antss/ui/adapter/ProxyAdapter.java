/*
 * Binds a mixed proxy list in which FREE items are section headers showing only their description.
 * NORMAL items show a name, a country flag, a delay coloured by latency band and either a
 * connection count or a favourite checkbox. A row is marked when its ip and port, joined by a
 * colon, equal selectedProxy, and setSelectedProxy changes that and rebinds all rows.
 */
package com.dd.antss.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.antss.entity.down.ProxyBeanDown;

import app.utils.CountryFlags;

import java.util.List;

public class ProxyAdapter extends BaseMultiItemQuickAdapter<ProxyBeanDown, BaseViewHolder> {

    /**
     * Values that ProxyBeanDown.getItemType must return; the constructor maps each one to its own
     * layout.
     */
    public static final int FREE = 1;
    public static final int NORMAL = 2;


    /**
     * Compared with each row's ip + ":" + port, so callers must pass the same host-colon-port
     * format.
     */
    public String selectedProxy = "";

    /**
     * When true, NORMAL rows hide the connection count and show a checkbox reflecting
     * item.isCollect().
     */
    public boolean collectMode;

    public ProxyAdapter(@Nullable List<ProxyBeanDown> data) {
        super(data);
        addItemType(FREE, R.layout.header_free_zone);
        addItemType(NORMAL, R.layout.item_proxy);
    }

    @Override
    public void convert(BaseViewHolder helper, ProxyBeanDown item) {
        if (item.getItemType() == NORMAL) {
            helper.setText(R.id.frag_home_proxy_name_tv, item.getDescp());

            // Any exception while toggling these views is printed and swallowed, so the flag,
            // delay and connection binding below still runs.
            try {
                if (collectMode) {
                    helper.getView(R.id.tv_connections).setVisibility(View.GONE);
                    helper.getView(R.id.item_iv_col).setVisibility(View.VISIBLE);
                    ((CheckBox) helper.getView(R.id.item_iv_col)).setChecked(item.isCollect());
                } else {
                    helper.getView(R.id.tv_connections).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_iv_col).setVisibility(View.GONE);
                }
                helper.getView(R.id.item_proxy_checked_iv).setSelected(selectedProxy.equals(item.ip + ":" + item.port));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty country or the literal text "false" shows the airplane icon, and so does
            // any exception from the flag lookup.
            if (TextUtils.isEmpty(item.getCountry()) || item.getCountry().equals("false")) {
                ((ImageView) helper.getView(R.id.item_proxy_flag_iv)).setImageResource(R.drawable.ic_airplane);
            } else {
                try {
                    ((ImageView) helper.getView(R.id.item_proxy_flag_iv)).setImageDrawable(CountryFlags.getFlag(mContext, item.getCountry().toLowerCase()));
                } catch (Exception e) {
                    ((ImageView) helper.getView(R.id.item_proxy_flag_iv)).setImageResource(R.drawable.ic_airplane);
                }

            }
            // Tests run in order: a delay of 250 gives band 1, 450 gives band 2 and 800 gives band
            // 3.
            int band = 1;
            if (item.getDelay() <= 300) {
                band = 1;
            } else if (item.getDelay() <= 500) {
                band = 2;
            } else if (item.getDelay() == -1) {
                band = 4;
            } else {
                band = 3;
            }
            long delay = item.getDelay();
            // Integer.MAX_VALUE is displayed as 0 instead of as a huge number.
            if (item.getDelay() == Integer.MAX_VALUE) {
                delay = 0l;
            }
            // In this library, setGone(id, visible) shows the view when visible is true, so the
            // time text appears only for rows with a non-empty ip.
            if (TextUtils.isEmpty(item.ip)) {
                helper.setGone(R.id.item_time, false);
            } else {
                helper.setGone(R.id.item_time, true);
            }
            // Each band picks a text colour; the default branch sets black and writes no text.
            switch (band) {
                case 1:
                    ((TextView) helper.getView(R.id.item_time)).setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_wave));
                    helper.setText(R.id.item_time, delay + " ms");
                    break;
                case 2:
                    ((TextView) helper.getView(R.id.item_time)).setTextColor(helper.itemView.getContext().getResources().getColor(R.color.wave_half_color));
                    helper.setText(R.id.item_time, delay + " ms");
                    break;
                case 3:
                    ((TextView) helper.getView(R.id.item_time)).setTextColor(helper.itemView.getContext().getResources().getColor(R.color.wave_low_color));
                    helper.setText(R.id.item_time, delay + " ms");
                    break;
                default:
                    ((TextView) helper.getView(R.id.item_time)).setTextColor(helper.itemView.getContext().getResources().getColor(R.color.black));
            }
            // This replaces any " ms" text written in the switch with the formatted delay string
            // resource, so only the colour chosen there survives.
            helper.setText(R.id.item_time, mContext.getString(R.string.delay, delay + ""));
            helper.setText(R.id.tv_connections, mContext.getString(R.string.connections, item.getConnections() + ""));
            // Registers the checkbox as a child view, so taps on it reach the adapter's item-child
            // click listener.
            helper.addOnClickListener(R.id.item_iv_col);
        } else {
            helper.setText(R.id.tv_section, item.getDescp());
        }
    }

    /**
     * All rows are rebound because neither the old nor the new selected row is tracked by
     * position.
     */
    public void setSelectedProxy(String proxyInfo) {
        this.selectedProxy = proxyInfo;
        notifyDataSetChanged();
    }

}
