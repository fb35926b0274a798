/*
 * Lists device sessions with the app version, visit time and device model and version in
 * swipe-menu rows. setSwipeOpen opens or closes every row's menu at once by rebinding all rows.
 * Tapping a row's delete icon closes that row and posts a PingDelay carrying the row's layout
 * position on the default EventBus.
 */
package com.dd.antss.ui.adapter;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.antss.entity.v2.SessionBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import app.proxy.entity.ping.PingDelay;

import org.greenrobot.eventbus.EventBus;

public class SessionAdapter extends BaseQuickAdapter<SessionBean.DataBean.Own, BaseViewHolder> {

    public SessionAdapter() {
        super(R.layout.item_session);
    }

    public boolean swipeOpen;

    @Override
    public void convert(BaseViewHolder helper, SessionBean.DataBean.Own item) {
        helper.setText(R.id.ver_tv, mContext.getString(R.string.app_name) + "  " + item.getApkVer());
        helper.setText(R.id.time_tv, item.getVisited_at());
        helper.setText(R.id.info_tv, item.getSystemModel() + "     " + item.getSystemVer());
        // The item layout's root must be a SwipeMenuLayout, or these casts throw.
        if (swipeOpen) {
            ((SwipeMenuLayout) helper.itemView).smoothExpand();
        } else {
            ((SwipeMenuLayout) helper.itemView).smoothClose();
        }
        helper.getView(R.id.iv_del).setOnClickListener(v -> {
            ((SwipeMenuLayout) helper.itemView).quickClose();
            // The position is read when the icon is tapped, not when the row is bound, so it
            // reflects any moves made since binding.
            PingDelay pingDelay = new PingDelay(helper.getLayoutPosition());
            EventBus.getDefault().post(pingDelay);
        });
    }

    public void setSwipeOpen(boolean swipeState) {
        swipeOpen = swipeState;
        notifyDataSetChanged();
    }
}
