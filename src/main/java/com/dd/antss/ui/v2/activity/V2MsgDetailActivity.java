/*
 * Shows one message fetched by id and lets the user rate the answer. initView reads the id from
 * the intent. loadData requests the detail and fills the title, content and date from the first
 * reply. The two vote buttons send a down or up vote for the loaded message's id through
 * submitVote. A successful vote thanks the user and hides the vote area.
 */
package com.dd.antss.ui.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.v2.MsgDetailBean;
import com.google.gson.Gson;

import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.binding.AbstractQuestionDetailBinding;
import app.utils.ToastUtils;

public class V2MsgDetailActivity extends BaseActivity<AbstractQuestionDetailBinding> implements View.OnClickListener {

    /**
     * Message id taken from the intent and requested by loadData; votes send the id from the
     * loaded detail instead.
     */
    public String msgId;
    public MsgDetailBean detail;

    public static void start(Activity activity, String msgId) {
        Intent intent = new Intent(activity, V2MsgDetailActivity.class);
        intent.putExtra("id",msgId);
        activity.startActivity(intent);
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initView() {
        msgId=getIntent().getStringExtra("id");
        // Lets long content scroll inside the text view itself.
        binding.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void loadData() {
        ApiRequest ap=new ApiRequest();
        ap.getMessageDetail(this, msgId, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // detail stays unset until this succeeds. The vote clicks below read its id, so
                // they do nothing before then.
                detail=new Gson().fromJson(result,MsgDetailBean.class);
                // Only the first reply is shown; a missing data object or an empty reply list
                // leaves the views as laid out.
                if (detail.getData()!=null&&detail.getData().getReply()!=null&&!detail.getData().getReply().isEmpty()) {
                    binding.titleText.setText(detail.getData().getReply().get(0).getTitle());
                    binding.contentText.setText(detail.getData().getReply().get(0).getContent());
                    binding.dateText.setText(detail.getData().getReply().get(0).getCreated_at());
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
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_msg_detai;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
    }

    @Override
    public void initListener() {
        binding.notText.setOnClickListener(this);
        binding.satisfiedText.setOnClickListener(this);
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

    /**
     * type is the vote string sent to the server, either down_vote or up_vote as passed from
     * onClick.
     */
    public final void submitVote(String id, String type) {
        ApiRequest ap=new ApiRequest();
        ap.submitMessageVote(this, id, type, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(getHostActivity(),"感谢您的评价");
                // Once the vote area is gone, its buttons can no longer be tapped, so each screen
                // instance records at most one successful vote.
                binding.voteLayout.setVisibility(View.GONE);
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
    public void onClick(View v) {
        if (detail == null || detail.getData() == null) return;
        switch (v.getId()){
            case R.id.act_detail_not_tv:
                submitVote(detail.getData().getId(),"down_vote");
                break;
            case R.id.act_detail_satisfied_tv:
                submitVote(detail.getData().getId(),"up_vote");
                break;
        }
    }
}
