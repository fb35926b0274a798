/*
 * Shows the invite records in a list that pages through results when the user pulls to refresh or
 * pushes to load more. initView must create the adapter before loadData's callbacks use it. Before
 * each loadData call, the listener from initListener sets page and isRefresh, so the callback
 * knows whether to replace or append the rows it gets back. Both loading indicators are closed
 * after every response, whether it succeeded or failed.
 */
package com.dd.antss.ui.v2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.down.InviteRecordBean;
import com.dd.antss.ui.v2.adapter.InviteRecordAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.utils.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class InviteRecordActivity extends BaseActivity {
    @BindView(R.id.top_back)
    public ImageView topBack;
    @BindView(R.id.top_title)
    public TextView topTitle;
    @BindView(R.id.top_func)
    public TextView topFunc;
    @BindView(R.id.recyler)
    public RecyclerView recyler;
    @BindView(R.id.srl)
    public SmartRefreshLayout srl;
    /**
     * Holds the rows on screen; loadData either replaces them or appends to them.
     */
    public InviteRecordAdapter adapter;
    /**
     * Zero-based page index sent with each request; a refresh resets it to 0 and each load-more
     * raises it by one.
     */
    public int page = 0;
    /**
     * Set by the listener before each request; it stays false for a call that did not come from a
     * gesture, so such a call appends.
     */
    public boolean isRefresh;


    @Override
    public boolean useDataBinding() {
        return false;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void initParams() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_invite;
    }

    @Override
    public void initView() {
        topTitle.setText(getString(R.string.invite_record_title));
        adapter = new InviteRecordAdapter();
        recyler.setLayoutManager(new LinearLayoutManager(this));
        recyler.setAdapter(adapter);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.getInviteRecords(this, true, page, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.log("---inviteList----->" + data);
                InviteRecordBean inviteRecordBean = new Gson().fromJson(data, InviteRecordBean.class);
                // A null body or a null data list leaves the adapter unchanged, but the indicators
                // below are still closed.
                if (inviteRecordBean != null && inviteRecordBean.getData() != null) {
                    if (isRefresh) {
                        adapter.replaceData(inviteRecordBean.getData());
                    } else {
                        adapter.addData(inviteRecordBean.getData());
                    }
                }
                // Both indicators are finished because the callback does not track which gesture
                // started the request.
                srl.finishLoadMore();
                srl.finishRefresh();
            }

            // The page > 0 guard keeps a failed first page at 0 rather than -1; e.g. after pages 0
            // and 1 have loaded, a failed load-more takes page from 2 back to 1.
            @Override
            public void onFailure() {
                // A failed load-more asks for the same page again next time.
                if (!isRefresh && page > 0) page--;
                srl.finishLoadMore();
                srl.finishRefresh();
            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });
    }

    @Override
    public void initListener() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is raised before the request, so the callback sees the page being
                // fetched.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 0;
                loadData();
            }
        });

    }

    @OnClick({R.id.top_back})
    public void onViewClicked() {
        finish();
    }
}
