/*
 * Shows the current settings for the proxy line, the apps routed through the proxy and the app
 * language, and opens the screen that changes each one. initView fills the three labels from saved
 * preferences, from the proxy app list and from the locale helper. onClick opens the line list,
 * the app picker or the language screen. Line and app changes are refused while the VPN service
 * reports that it is running. A line chosen and returned through onActivityResult updates the
 * label and is posted as a ProxyHolder event.
 */
package com.dd.antss.ui.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.tcpudp.core.AppInfo;
import com.dd.antss.tcpudp.core.AppProxyManager;
import com.dd.antss.tcpudp.core.LocalVpnService;
import com.dd.antss.ui.activity.AppManager;
import com.dd.antss.ui.activity.ProxyListActivity;
import com.dd.antss.ui.v2.LanguageActivity;
import com.google.gson.Gson;

import app.binding.AppSettingsBinding;
import app.proxy.entity.ProxyHolder;
import app.util.misc.LocaleHelper;
import app.util.misc.ProxyConfig;
import app.utils.PrefsUtils;
import app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity<AppSettingsBinding> implements View.OnClickListener {
    /**
     * Description of the saved line; it stays null when nothing usable is saved, and then the
     * default label is shown.
     */
    public String lineDesc;

    @Override
    public Activity getHostActivity() {
        return SettingsActivity.this;
    }

    @Override
    public void initParams() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_setting;
    }

    @Override
    public void initView() {
        String selectedJson = PrefsUtils.getStringValue(this, "selectIp");
        ProxyBeanDown selectedProxy = new Gson().fromJson(selectedJson, ProxyBeanDown.class);

        // A missing or empty selectIp value makes Gson return null, so getDescp throws and the
        // catch leaves lineDesc null.
        try {
            lineDesc = selectedProxy.getDescp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.lineInfoText.setText(lineDesc == null ? getString(R.string.frag_home_choose_line) : lineDesc);
        if (AppProxyManager.Instance.proxyAppInfo.size() != 0) {
            String appLabels = "";
            // Each label is followed by a comma and a space; e.g. two apps labelled A and B show
            // as "A, B, ".
            for (AppInfo appInfo : AppProxyManager.Instance.proxyAppInfo) {
                appLabels += appInfo.getAppLabel() + ", ";
            }
            binding.appInfoText.setText(appLabels);
        } else
            binding.appInfoText.setText(getString(R.string.frag_all_app));

        String language = LocaleHelper.getLanguageName(this);
        binding.languageText.setText(language);

    }


    @Override
    public void finish() {
        // Applies the slide-out transition on every path that calls finish, including the
        // toolbar's up arrow.
        super.finish();
        // 关闭窗口时动画
        overridePendingTransition(R.anim.anim_no, R.anim.slide_left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1002 is handled; its intent must carry the chosen
        // ProxyBeanDown under ProxyConfig.proxyKey.
        if ((requestCode == 1002) && (resultCode == Activity.RESULT_OK)) {
            ProxyBeanDown proxyBeanDown = (ProxyBeanDown) data.getSerializableExtra(ProxyConfig.proxyKey);
            binding.lineInfoText.setText(proxyBeanDown.getDescp());
            // Posting the new line lets EventBus subscribers elsewhere switch to it without this
            // screen referring to them.
            EventBus.getDefault().post(new ProxyHolder(proxyBeanDown));
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initListener() {
        // One listener serves all three rows; onClick tells them apart by view id.
        binding.chooseLineLayout.setOnClickListener(this);
        binding.chooseAppLayout.setOnClickListener(this);
        binding.languageLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {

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

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.pop_choose_line_ll:
                // A picker opens only while LocalVpnService.IsRunning is false; otherwise only a
                // toast is shown and nothing opens.
                if (!LocalVpnService.IsRunning) {
                    ProxyListActivity.start(this);
                } else
                    ToastUtils.showToast(this, getString(R.string.dis_connect_try_again_proxy));

                break;
            case R.id.pop_choose_app_ll:
                // When AppProxyManager.isLollipopOrAbove is false, the app picker never opens and
                // a fixed toast is shown instead.
                if (AppProxyManager.isLollipopOrAbove) {
                    if (!LocalVpnService.IsRunning) {
                        intent = new Intent(this, AppManager.class);
                        startActivity(intent);
                    } else
                        ToastUtils.showToast(this, getString(R.string.dis_connect_try_again));
                } else {
                    ToastUtils.showToast(this, "暂不支持5.0以下版本使用该功能");
                }
                break;
            case R.id.language_ll:
                LanguageActivity.launch(this);
                break;
        }
    }
}
