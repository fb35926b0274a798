/*
 * Shows the reply thread of one message, named by the "id" extra, and lets the user rate a closed
 * thread. loadData fetches the detail and fills the reply list. From close, score and is_replay,
 * it decides whether the reply button and the rating block are shown. Pull-to-refresh and any
 * PingResultTag posted on EventBus both run it again. A vote posts up_vote or down_vote and then
 * locks the rating block the same way a scored detail does.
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
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.v2.MsgDetailBean;
import com.dd.antss.ui.v2.adapter.ReplyAdapter;
import com.google.gson.Gson;

import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.binding.AbstractOrderListBinding;
import app.proxy.entity.ping.PingResultTag;
import app.utils.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 留言详情
 */
public class V2ReplyActivity extends BaseActivity<AbstractOrderListBinding> implements OnRefreshListener, View.OnClickListener {


    public ReplyAdapter replyAdapter;
    /**
     * Read from the intent in initData; loadData sends it as the message id.
     */
    public String msgId;
    /**
     * Null until the first successful load; the reply case checks it before use.
     */
    public MsgDetailBean msgDetail;

    public static void start(Activity hostActivity, String id) {
        Intent intent = new Intent(hostActivity, V2ReplyActivity.class);
        intent.putExtra("id", id);
        hostActivity.startActivity(intent);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_reply;
    }

    @Override
    public void initView() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        replyAdapter = new ReplyAdapter();
        binding.recyclerView.setAdapter(replyAdapter);

    }

    @Override
    public void loadData() {

        new ApiRequest().getMessageDetail(this, msgId, new RequestCallback() {

            @Override
            public void onSuccess(String body) {
                // The refresh spinner is stopped in both outcomes, before the body is parsed.
                binding.refreshLayout.finishRefresh();
                msgDetail = new Gson().fromJson(body, MsgDetailBean.class);
                // A null reply list leaves the rows already shown.
                if (msgDetail.getData().getReply() != null) {
                    replyAdapter.replaceData(msgDetail.getData().getReply());
                }
                // A closed thread hides the reply button and shows the rating block. Score 0 means
                // not yet rated, so both choices stay active. Score 1 gives the same layout an
                // up_vote leaves, and any other non-zero score gives the down_vote layout.
                if (msgDetail.getData().getClose() == 1) {
                    binding.bottomText.setVisibility(View.GONE);
                    if (msgDetail.getData().getScore() == 0) {
                        binding.contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.sureText.setText(getString(R.string.v2_hint));
                        binding.contentLayout.setVisibility(View.VISIBLE);
                        if (msgDetail.getData().getScore() == 1) {
                            binding.titleText.setVisibility(View.GONE);
                            binding.hintText.setEnabled(false);
                        } else {
                            binding.hintText.setVisibility(View.GONE);
                            binding.titleText.setEnabled(false);
                        }
                    }
                } else {
                    // An open thread shows the reply button only when is_replay is 1; otherwise
                    // the button's visibility is left as it was.
                    if (msgDetail.getData().getClose() == 0 && msgDetail.getData().getIs_replay() == 1) {
                        binding.bottomText.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure() {
                binding.refreshLayout.finishRefresh();
                // The error view comes from BaseActivity.
                showNetError();
            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });

    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // msgId must be set here before loadData runs, since the request uses it.
        msgId = getIntent().getStringExtra("id");

    }

    @Override
    public void initListener() {
        binding.bottomText.setOnClickListener(this);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.titleText.setOnClickListener(this);
        binding.hintText.setOnClickListener(this);
    }

    /**
     * The block is locked only on success; a failed vote leaves it as it was, so the user can vote
     * again.
     */
    public final void vote(String id, String vote) {
        new ApiRequest().submitMessageVote(this, id, vote, new RequestCallback() {
            @Override
            public void onSuccess(String body) {
                ToastUtils.showToast(getHostActivity(), "感谢您的评价");
                binding.sureText.setText(getString(R.string.v2_hint));
                if (vote.equals("up_vote")) {
                    binding.titleText.setVisibility(View.GONE);
                    binding.hintText.setEnabled(false);
                } else {
                    binding.hintText.setVisibility(View.GONE);
                    binding.titleText.setEnabled(false);
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the whole detail.
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //回复
            case R.id.act_reply_tv:
                if (msgDetail != null && msgDetail.getData() != null) {
                    // Opens the customer-service screen for this thread's id.
                    V2CustomServiceActivity.startWithId(this, msgDetail.getData().getId());
                }
                break;
            //满意
            case R.id.act_detail_satisfied_tv:
                // Both vote cases take the id from the loaded detail.
                vote(msgDetail.getData().getId(), "up_vote");
                break;
            //不满意
            case R.id.act_detail_not_tv:
                vote(msgDetail.getData().getId(), "down_vote");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyMsg(PingResultTag msg) {
        loadData();
    }
}
