/*
 * Lets the user write feedback, shows its length against 140, and sends it as a ticket; it also
 * links to the message and recharge help screens. A submit response stores a token, which initView
 * later parses as the last submit time. While the current timestamp is less than 300 past that
 * time, the submit button is disabled and a countdown timer runs on it. An optional id extra from
 * startWithId is sent with the ticket, and a successful submit with such an id posts a
 * PingResultTag event before the screen closes.
 */
package com.dd.antss.ui.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.CommonDataBean;
import com.dd.antss.widget.view.TimerCount;
import com.google.gson.Gson;

import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.binding.AbstractCsActivityBinding;
import app.proxy.entity.ping.PingResultTag;
import app.utils.AppUtils;
import app.utils.DateUtils;
import app.utils.LogUtils;
import app.utils.PrefsUtils;
import app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class V2CustomServiceActivity extends BaseActivity<AbstractCsActivityBinding> implements View.OnClickListener {

    /**
     * Created only when a cooldown is still running; onDestroy cancels it if it exists.
     */
    public TimerCount countDownTimer;
    /**
     * Saved token read in initView and sent unchanged with each ticket; an empty value means there
     * was no earlier submit, so no cooldown starts.
     */
    public String lastSubmitTime;
    /**
     * Optional id from the launching intent; null when the screen was opened through start().
     */
    public String targetId;
    public boolean isSending;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, V2CustomServiceActivity.class));
    }
    /**
     * Passes the id under the "id" extra, which initData reads into targetId.
     */
    public static void startWithId(Activity activity,String id) {
        Intent intent  = new Intent(activity, V2CustomServiceActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);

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
        return R.layout.activity_v2_custom_service;
    }

    @Override
    public void initView() {
        lastSubmitTime = PrefsUtils.getSuccessToken(this);
        String currentTimestamp = DateUtils.getCurrentTimestamp();
        if(lastSubmitTime.equals("")) {
            return;
        }
        Long lastSubmit = Long.valueOf(lastSubmitTime);
        Long now = Long.valueOf(currentTimestamp);
        // 距上次提交不足300秒时禁用提交按钮
        if (now - lastSubmit < 300) {
            // 开始倒计时
            binding.submitTv.setEnabled(false);
            LogUtils.log("----now - lastSubmit---->" + (now - lastSubmit));
            // Remaining cooldown in milliseconds, with one-second ticks; e.g. if 120 has passed
            // since the last submit, the timer runs for (300 - 120) * 1000 = 180000 ms.
            countDownTimer = new TimerCount((300 - (now - lastSubmit)) * 1000, 1000, binding.submitTv, null);
            countDownTimer.setType(1);
            countDownTimer.start();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        targetId  = getIntent().getStringExtra("id");
    }

    @Override
    public void initListener() {
        binding.resetTv.setOnClickListener(this);
        binding.msgTv.setOnClickListener(this);
        binding.rechargeTv.setOnClickListener(this);
        binding.submitTv.setOnClickListener(this);
        binding.feedbackEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The counter shows the current length over 140; e.g. 25 characters read "25/140".
                binding.countTv.setText("" + length + "/140");
                if (length == 139) {
                    isSending = true;
                }
                if (length == 140) {
                    if (isSending) {
                        isSending = false;
                        return;
                    }
                }
            }
        });

    }

    @Override
    public void loadData() {

    }

    public final void submitFeedback(String content, String type) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.submitTicket(this, content, type, lastSubmitTime, targetId, null, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                CommonDataBean commonDataBean = new Gson().fromJson(data, CommonDataBean.class);
                // The server message is shown and the returned token is saved whatever the code,
                // so the next initView reads that token as the last submit time.
                ToastUtils.showToast(getHostActivity(), commonDataBean.getData().getMsg());
                PrefsUtils.setSuccessToken(getHostActivity(), commonDataBean.getData().getSuccess_token());
                // code 成功
                if (commonDataBean.getData().getCode() == 1) {
                    // This sits inside the code 1 branch: with a targetId a PingResultTag is
                    // posted, and then finish closes the screen; any other code leaves the form
                    // open.
                    if (targetId!=null){
                    EventBus.getDefault().post(new PingResultTag());
                    }

                finish();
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_cs_reset_tv:
                binding.feedbackEt.setText("");
                break;
            case R.id.act_cs_msg_tv:
                V2MsgActivity.start(V2CustomServiceActivity.this);
                break;
            case R.id.act_cs_recharge_tv:
                V2RechargeFQAActivity.start(V2CustomServiceActivity.this);
                break;
            case R.id.act_bind_bind_tv:
                // A tap that comes too soon after the previous one is rejected with a toast before
                // the text is checked.
                if (AppUtils.isFastClick()) {
                    ToastUtils.showToast(this, this.getString(R.string.v2_click_double));
                    return;
                }
                // Text made only of whitespace counts as empty, but valid text is sent untrimmed.
                if (!TextUtils.isEmpty(binding.feedbackEt.getText().toString().trim())) {
                    submitFeedback(binding.feedbackEt.getText() + "", "2");
                } else {
                    ToastUtils.showToast(this, "请输入反馈内容");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A timer exists only if initView started a cooldown, which is why it is checked for null.
        if (countDownTimer != null)
            countDownTimer.cancelTimer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
