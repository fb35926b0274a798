/*
 * Shows a login-style form whose title and button text depend on an integer "type" extra: 10 for
 * login, 11 for upgrade, 3 for changing phone, and anything else for changing the password. The
 * form then lets the user log in, register or ask for an SMS code. BaseActivity's hooks set it up:
 * initView reads the type, initData installs the toolbar and initListener wires every click.
 * Sending a code starts a 60-second countdown on the code button before the request goes out. The
 * request callbacks cancel that countdown again when the call fails or the server answers with
 * code 0. A login or register reply with code 1 posts a ProxyMarker on EventBus and moves to
 * MainActivity through ActivityNavigator.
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
import com.dd.antss.ui.dialog.VerifyCodePop;
import com.dd.antss.ui.v2.MainActivity;
import com.dd.antss.widget.view.TimerCount;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.XPopup;

import app.binding.ForgotPasswordBinding;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.api2.ApiRequest;
import app.util.ActivityNavigator;
import app.util.misc.UpdateChecker;
import app.utils.LogUtils;
import app.utils.PrefsUtils;
import app.utils.ToastUtils;
import app.proxy.entity.ProxyMarker;

public class V2RetrieveActivity extends BaseActivity<ForgotPasswordBinding>{

    /**
     * Only sendVerifyCode reads this, and it strips the "+" before sending; nothing in this class
     * assigns another value.
     */
    public String countryCode = "+86";
    /**
     * Set to 1 by the email-mode row and to 2 by the phone-mode row.
     */
    public int retrieveMode;
    /**
     * A new timer is created on every send, and the request callbacks cancel whichever instance
     * this field holds when they run.
     */
    public TimerCount countDownTimer;
    /**
     * Read in initView, and also sent as the SMS type with every code request.
     */
    public int loginType;


    public static void start(Activity context){
        context.startActivity(new Intent(context,V2RetrieveActivity.class));
    }
    @Override
    public void initParams() {

    }
    @Override
    public void initView() {
        // A missing "type" extra falls back to 10. start passes no extras, so it always opens the
        // login variant.
        loginType = getIntent().getIntExtra("type", 10);
        // Picks the title and button strings; for example, type 5 matches no branch and gets the
        // change-password strings.
        if(loginType==10){
            binding.tvTitle.setText(getString(R.string.login_title));
            binding.tvButton.setText(getString(R.string.login_title));
        }else if(loginType==11){
            binding.tvTitle.setText(getString(R.string.up_level_title));
            binding.tvButton.setText(getString(R.string.act_exchange_acc_sure));
        }else if(loginType==3){
            binding.tvTitle.setText(getString(R.string.exchange_phone));
            binding.tvButton.setText(getString(R.string.exchange_phone));
        }else {
            binding.tvTitle.setText(getString(R.string.change_title));
            binding.tvButton.setText(getString(R.string.change_btn));
        }
    }
    /** 发送验证码 **/
    public final void sendVerifyCode() {
        // When UpdateChecker.isNotEmpty rejects the phone text, only a toast is shown, so no timer
        // starts and no request is sent.
        if (!UpdateChecker.isNotEmpty(binding.etPhone.getText().toString())) {
            ToastUtils.showToast(V2RetrieveActivity.this, "请输入正确的手机号");
            return;
        }
        //点击发送验证码，避免没有收到验证码无限次点击
        countDownTimer = new TimerCount(60000L, 1000L, binding.tvGainVerifyCode,null);
        countDownTimer.start();
        String country_code = countryCode;
        // Sends the bare dialling code, so "+86" becomes "86".
        if (country_code.contains("+")) {
            country_code = country_code.replace("+", "");
        }
        new ApiRequest().sendSmsCode(V2RetrieveActivity.this, true, country_code, binding.etPhone.getText().toString(), loginType, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The server message is toasted whatever its code; only code 0 also releases the
                // countdown.
                CommonDataBean commonDataBean = new Gson().fromJson(response, CommonDataBean.class);
                ToastUtils.showToast(getHostActivity(), commonDataBean.getData().getMsg());
                if (commonDataBean.getData().getCode() == 0) {
                    //访问失败了，就取消计时，可以继续获取验证码
                    countDownTimer.cancelTimer();
                }

            }

            @Override
            public void onFailure() {
                //访问失败了，就取消计时，可以继续获取验证码
                countDownTimer.cancelTimer();

            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the loading indicator is dismissed
                // either way.
                CallbackUtils.dismissLoading(this);
            }
        });
    }


    /** 切换找回密码的方式 **/
    public final void switchRetrieveMode(int retrieveType) {
        // Hides the country row and shows the email input; the three texts set below are the same
        // for every retrieveType value.
        binding.rlCountry.setVisibility(View.GONE);
        binding.llyEmailInput.setVisibility(View.VISIBLE);
        String inputHint1, inputHint2, changeRetrieve;
        inputHint1 = getString(R.string.v2_retrieve_hint1_title);
        inputHint2 = getString(R.string.login_phone_hint);
        changeRetrieve = getString(R.string.v2_retrieve_mail);
        binding.tvInputHint.setText(inputHint1);
        binding.etPhone.setHint(inputHint2);
        binding.tvChangeRetrieve.setText(changeRetrieve);
    }
    /**
     * Called with "login" or "reg" from the two buttons; the username is checked before the
     * password, so when both are empty only the username toast appears.
     */
    public final void loginOrRegister(String type){
        String username = binding.etPhone.getText().toString();
        String password = binding.etPassword.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(this, "手机号或用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "密码不能为空");
            return;
        }

        new ApiRequest().accountLogin(V2RetrieveActivity.this, username, password, type,new RequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.log("密码登录是否成功:"+s);
                CommonDataBean commonDataBean = new Gson().fromJson(s, CommonDataBean.class);
                ToastUtils.showToast(getHostActivity(), commonDataBean.getData().getMsg());
                // Code 1 is the only success case; any other code leaves the user on this screen
                // after the toast.
                if (commonDataBean.getData().getCode() == 1) {
                    //刷新主界面各个ui
                    EventBus.getDefault().post(new ProxyMarker());
                    ActivityNavigator.startActivityAndFinish(getHostActivity(), MainActivity.class, true);
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onFinish() {
                // This is the only cleanup on failure, because onFailure itself does nothing.
                CallbackUtils.dismissLoading(this);
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initData, arrives here as android.R.id.home and acts
        // like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The title is cleared so only the layout's own tvTitle text, set in initView, shows.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initListener() {
        binding.llyEmailMode.setOnClickListener(v -> {
            retrieveMode = 1;
            switchRetrieveMode(1);
        });

        binding.llyPhoneMode.setOnClickListener(v -> {
            retrieveMode = 2;
            switchRetrieveMode(2);
        });

        // Switches to code login; the tvPasswordLogin handler below sets the same six views to the
        // opposite states.
        binding.tvChangePassword.setOnClickListener(v -> {
            //密码登录：忘记密码了 / 找回密码
            binding.llMobileLogin.setVisibility(View.GONE);
            binding.llVerifyCodeLogin.setVisibility(View.VISIBLE);
            binding.tvForgotPassword.setVisibility(View.VISIBLE);
            binding.llPasswordInput.setVisibility(View.GONE);
            binding.tvChangePassword.setVisibility(View.GONE);
            binding.tvPasswordLogin.setVisibility(View.VISIBLE);
        });
        binding.tvPasswordLogin.setOnClickListener(v -> {
            //切换回密码登录
            binding.llMobileLogin.setVisibility(View.VISIBLE);
            binding.llVerifyCodeLogin.setVisibility(View.GONE);
            binding.tvForgotPassword.setVisibility(View.GONE);
            binding.llPasswordInput.setVisibility(View.VISIBLE);
            binding.tvChangePassword.setVisibility(View.VISIBLE);
            binding.tvPasswordLogin.setVisibility(View.GONE);
        });
        binding.tvContactCustomer.setOnClickListener(v -> {
            //跳转联系客服界面
            V2CustomServiceActivity.start(this);
        });
        //获取验证码
        binding.tvGainVerifyCode.setOnClickListener(v -> {
            //判断下是不是启用了图片验证码，如果启用了就弹出图片验证码窗口进行验证
            if (PrefsUtils.getIntValue(getHostActivity(), "msg_need_captcha") == 1) {
                // When the stored flag msg_need_captcha is 1, the code is requested only after the
                // picture-captcha popup reports a click.
                VerifyCodePop codePop = new VerifyCodePop(getHostActivity());
                // The string handed to this listener is not used; sendVerifyCode reads the phone
                // field itself.
                codePop.setClickListener(s -> {
                    sendVerifyCode();
                });
                new XPopup.Builder(getHostActivity()).asCustom(codePop).show();
            } else {
                sendVerifyCode();
            }

        });
        //登录
        binding.tvButton.setOnClickListener(v -> {

            // The same button serves every type value, and it always sends "login" whatever title
            // initView chose.
            loginOrRegister("login");
        });

        //注册
        binding.tvRegister.setOnClickListener(v -> {

            // Registration reuses loginOrRegister with the same phone and password fields.
            loginOrRegister("reg");
        });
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
        return R.layout.activity_v2_retrieve;
    }

}
