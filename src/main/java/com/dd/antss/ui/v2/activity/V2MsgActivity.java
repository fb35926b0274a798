/*
 * Shows a paged list of messages with pull-to-refresh and load-more, and opens each one in a reply
 * screen, a detail screen or a web page. page and loadingMore are shared state: onRefresh resets
 * to page 1 and replaces the list, while onLoadMore advances the page and appends. Both go through
 * loadData to requestMessages, whose success handler applies the result and ends both refresh
 * animations. A type extra of 2 turns on the adapter's status display, which tapping the first row
 * turns off. The activity stays registered with EventBus from onCreate to onDestroy.
 */
package com.dd.antss.ui.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.v2.MsgBean;
import com.dd.antss.ui.activity.WebActivity;
import com.dd.antss.ui.v2.adapter.MsgAdapter;
import com.google.gson.Gson;

import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.binding.AbstractRecyclerRefreshToolbarBinding;
import app.proxy.entity.ping.PingResultTag;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class V2MsgActivity extends BaseActivity<AbstractRecyclerRefreshToolbarBinding> implements OnRefreshLoadMoreListener {
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and each load-more
     * increments it before the request.
     */
    public int page = 1;
    /**
     * Tells the shared success handler whether to append (true) or replace (false) the list.
     */
    public boolean loadingMore;
    public MsgAdapter adapter;
    /**
     * Holds 1 unless startWithType passes another value; 2 enables the status display and the
     * first-row tap behaviour.
     */
    public int type;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, V2MsgActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithType(Activity activity, int type) {
        Intent intent = new Intent(activity, V2MsgActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        // start() passes no extra, so it yields the default of 1.
        type = getIntent().getIntExtra("type", 1);
        adapter = new MsgAdapter();
        if (type == 2) {
            adapter.setShowStatus(true);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        requestMessages();
    }

    public final void requestMessages() {
        // onSuccess reads page and loadingMore when the reply arrives, so they reflect whichever
        // of onRefresh or onLoadMore ran last.
        ApiRequest request = new ApiRequest();
        request.getMessageList(getHostActivity(), page, new RequestCallback() {
            @Override
            public void onFailure() {
                showNetError();
            }

            @Override
            public void onSuccess(String result) {
                MsgBean msgBean = new Gson().fromJson(result, MsgBean.class);

                // A null or empty page after a load-more leaves the current list untouched. A
                // refresh that returns nothing empties the list.
                if (msgBean.getData() == null || msgBean.getData().size() == 0) {
                    if (!loadingMore) adapter.replaceData(new ArrayList<>());
                    // An empty page is taken as the end of the list, so load-more stays disabled
                    // until a non-empty reply turns it back on.
                    binding.refreshLayout.setEnableLoadMore(false);
                } else {
                    if (loadingMore) {
                        adapter.addData(msgBean.getData());
                    } else {
                        adapter.replaceData(msgBean.getData());
                    }
                    binding.refreshLayout.setEnableLoadMore(true);
                }
                // This checks the adapter's whole list, not the reply: after an empty load-more,
                // the rows already shown keep the empty image hidden.
                if (adapter.getData().size() == 0) {
                    binding.emptyImage.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyImage.setVisibility(View.GONE);
                }

                // Both are finished whichever gesture started the request, so neither indicator
                // keeps spinning after a successful reply.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_msg;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.loadingMore = false;
        // Example: after two load-mores page is 3; a refresh sets it back to 1, and the reply
        // replaces all rows.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.loadingMore = true;
        // Incremented before the request, e.g. page 1 becomes 2 for the first load-more.
        page++;
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events stop reaching the screen once
        // it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives PingResultTag events on the main thread while registered; the body takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delMsgEvent(PingResultTag tag) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
    }

    @Override
    public void initListener() {
        binding.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsgBean.DataBean data = V2MsgActivity.this.adapter.getItem(position);
                // In mode 2, tapping row 0 switches the adapter's status display off and rebinds
                // just that row.
                if (position == 0 && type == 2) {
                    V2MsgActivity.this.adapter.setShowStatus(false);
                    V2MsgActivity.this.adapter.notifyItemChanged(0);
                }
                // An empty url routes by message type: types 2 and 3 open the reply screen and any
                // other type opens the detail screen. A non-empty url opens in WebActivity titled
                // 详情.
                if (data.getUrl().equals("")) {
                    if (data.getType() == 3 || data.getType() == 2) {
                        V2ReplyActivity.start(getHostActivity(), data.getId());
                    } else {
                        V2MsgDetailActivity.start(getHostActivity(), data.getId());
                    }
                } else {
                    WebActivity.start(getHostActivity(), data.getUrl(), "", "详情");
                }
            }
        });
        // Both refresh and load-more gestures report to this activity's onRefresh and onLoadMore.
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
