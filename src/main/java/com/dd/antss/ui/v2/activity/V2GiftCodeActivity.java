/*
 * Lets the user type a code and send it to the server in one of two modes, chosen from the title
 * passed to start: redeeming an exchange code or submitting a personal code. initView fixes the
 * mode in type and sets the matching hint and title. The sure button's click reads the field and
 * calls the request for that mode. Both requests parse the reply with Gson and toast the server's
 * message. Only a personal code accepted with code 1 also posts a PingEventStub on EventBus and
 * closes the screen.
 */
package com.dd.antss.ui.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.CommonDataBean;
import com.dd.antss.entity.DuiHuanBean;
import com.dd.antss.widget.dialog.HintDialog;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.binding.AbstractEditToolbarBinding;
import app.proxy.entity.ping.PingEventStub;
import app.utils.PrefsUtils;
import app.utils.ToastUtils;

public class V2GiftCodeActivity extends BaseActivity<AbstractEditToolbarBinding>  implements View.OnClickListener {
    /**
     * Mode set once in initView: 1 for exchange-code redemption, 2 for personal-code submission;
     * onClick branches on it.
     */
    public int type;
    /**
     * The title extra is the only input, and initView calls contains on it, so the caller must
     * pass a non-null string.
     */
    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, V2GiftCodeActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
        String title=getIntent().getStringExtra("title");
        // Both branches below overwrite this with a fixed string, so the extra's main role is to
        // pick the mode.
        binding.titleText.setText(title);
        // This is a substring match. Any title containing the first exchange title string, such as
        // a longer label built around it, selects mode 1; every other title falls into mode 2.
        if (title.contains(getString(R.string.v2_exchange_title_1))){
            type=1;
            binding.hintText.setText(getString(R.string.v2_exchange_hint_1));
            binding.editText.setHint(getString(R.string.v2_exchange_title_1));
            binding.titleText.setText(getString(R.string.v2_left_acc_4));
        }else {
            type=2;
            binding.hintText.setText(getString(R.string.v2_exchange_hint_2));
            binding.editText.setHint(getString(R.string.v2_exchange_title_2));
            binding.titleText.setText(getString(R.string.v2_personal_code));
            // In personal-code mode, an empty stored user name opens a HintDialog as soon as the
            // view is set up.
            if (PrefsUtils.getUserName(this).equals("")){
                HintDialog dialog=new HintDialog(this,"");
                dialog.show();
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_gift_code;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        // Only the sure button is wired, yet onClick still switches on the view id, so any view
        // registered later needs its own case there.
        binding.sureText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_gift_sure_tv:
                String code=binding.editText.getText().toString();
                // TextUtils.isEmpty rejects only a zero-length entry; a code made of spaces is
                // sent as typed.
                if (TextUtils.isEmpty(code)){
                   ToastUtils.showToast(this,"兑换码不能为空");
                }else {
                    if (type==1){
                        ApiRequest api=new ApiRequest();
                        api.redeemExchangeCode(getHostActivity(), code, new RequestCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // In redeem mode the reply's message is toasted whatever the
                                // result, since there is no success-code check here.
                                DuiHuanBean data=new Gson().fromJson(result,DuiHuanBean.class);
                                ToastUtils.showToast(getHostActivity(),data.getData().getMsg());
                            }

                            @Override
                            public void onFailure() {
                                showNetError();
                            }

                            @Override
                            public void onFinish() {
                                CallbackUtils.dismissLoading(this);
                            }
                        });
                    }else {
                        ApiRequest api=new ApiRequest();
                        api.submitPersonalCode(getHostActivity(), code, new RequestCallback() {
                            @Override
                            public void onSuccess(String result) {
                                CommonDataBean data=new Gson().fromJson(result,CommonDataBean.class);
                                // Code 1 means accepted: the PingEventStub is posted for any
                                // subscribers, then the screen closes. finish only schedules the
                                // close, so the toast below still runs for both outcomes.
                                if (data.getData().getCode()==1){
                                    EventBus.getDefault().post(new PingEventStub());
                                    finish();
                                }
                                ToastUtils.showToast(getHostActivity(),data.getData().getMsg());
                            }

                            @Override
                            public void onFailure() {
                                showNetError();
                            }

                            @Override
                            public void onFinish() {
                                CallbackUtils.dismissLoading(this);
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initView, closes this screen; other items go to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
