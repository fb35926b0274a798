/*
 * Fills each bound field of SessionActivity from the view with the matching id under source, and
 * attaches debounced click listeners to the log-out-all text and to the top_func text. Both
 * listeners call the same onViewClicked with the tapped view, so that method's switch on the view
 * id decides which action runs. A missing id, or a view of the wrong type, makes the lookup throw
 * with a message naming the field.
 */
package com.dd.antss.ui.v2.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tnaant.R;

public class SessionActivity_ViewBinding implements Unbinder {

    @UiThread
    public SessionActivity_ViewBinding(final SessionActivity target, View source) {
        // Holds each clickable view long enough to cast it into its field and attach its listener.
        View view;
        target.tbSession = Utils.findRequiredViewAsType(source, R.id.tb_session, "field 'tbSession'", Toolbar.class);
        target.verTv = Utils.findRequiredViewAsType(source, R.id.ver_tv, "field 'verTv'", TextView.class);
        target.onlineTv = Utils.findRequiredViewAsType(source, R.id.online_tv, "field 'onlineTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.logout_all_tv, "field 'logoutAllTv' and method 'onViewClicked'");
        target.logoutAllTv = Utils.castView(view, R.id.logout_all_tv, "field 'logoutAllTv'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.otherListV = Utils.findRequiredViewAsType(source, R.id.other_list_v, "field 'otherListV'", RecyclerView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_func, "field 'topFunc' and method 'onViewClicked'");
        target.topFunc = Utils.castView(view, R.id.top_func, "field 'topFunc'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
