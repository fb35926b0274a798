/*
 * Connects each bound field of InviteRecordActivity to the view with the matching id under source,
 * and sends taps on the back button to onViewClicked, which finishes the activity. Each lookup
 * throws an exception naming the field if the layout has no such id or the view has another type,
 * so the field list must match the layout the activity inflates.
 */
package com.dd.antss.ui.v2.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tnaant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteRecordActivity_ViewBinding implements Unbinder {

    @UiThread
    public InviteRecordActivity_ViewBinding(final InviteRecordActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
        // The debouncing listener collapses rapid repeat taps into one call, so a double tap runs
        // finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.topFunc = Utils.findRequiredViewAsType(source, R.id.top_func, "field 'topFunc'", TextView.class);
        target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {

    }
}
