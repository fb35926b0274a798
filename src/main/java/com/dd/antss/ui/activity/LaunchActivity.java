/*
 * Runs the startup sequence: it picks a reachable API host, fetches and caches the home profile,
 * checks for an app upgrade, stores server settings and then opens the next screen. initData
 * builds hostList and calls checkHost, which probes the hosts one at a time through OkGo
 * callbacks. The first success goes to onHostSelected, which sets ApiConfig.primaryUrl and
 * requests the profile. Whether that request succeeds or fails, initHome continues from the
 * profile held in PrefsUtils. checkUpdate, applyConfig and jumpToNextPage then run in that order,
 * sharing homeBean and homeJson, which only initHome sets.
 */
package com.dd.antss.ui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.LineBean;
import com.dd.antss.entity.down.HostLogDownBean;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.entity.v2.homepage.HomeBean;
import com.dd.antss.ui.v2.WelcomeGuideActivity;
import com.dd.antss.widget.dialog.AnnouncementDialog;
import com.dd.antss.widget.glide.GlideApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api2.ApiConfig;
import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.proxy.ProxyManager;
import app.util.ActivityNavigator;
import app.util.UpdateDialogs;
import app.util.misc.LocaleHelper;
import app.utils.AppUtils;
import app.utils.LogUtils;
import app.utils.PrefsUtils;
import app.utils.StatusBarUtils;
import app.utils.ToastUtils;
import dialog.UnbindHintDialog;
import dialog.UpgradeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import update.ApkVerifier;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class LaunchActivity extends BaseActivity {
    public UpgradeDialog updateDialog;
    public String homeJson;
    /**
     * Set once the clipboard has been checked for an invite code and persisted under
     * key_upload_aff, so later launches skip that check.
     */
    public boolean affUploaded;

    public HomeBean homeBean;
    /**
     * Candidate base URLs that checkHost probes in order: saved lines first, then the three mirror
     * URLs. After buildHostList it always holds at least three entries.
     */
    public List<String> hostList = new ArrayList<>();
    /**
     * Lines restored from the line_bean preference; null unless the isFirst branch of initData ran
     * and the stored JSON parsed to a list.
     */
    public List<LineBean> lines;


    public AnnouncementDialog announcementDialog;

    @Override
    public void initView() {
        StatusBarUtils.setColor(getHostActivity(), Color.TRANSPARENT, null);
    }

    @Override
    public void initListener() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        affUploaded = PrefsUtils.getBooleanValue(getHostActivity(), "key_upload_aff");
        // Cleared before buildHostList appends to it, so the list never carries entries from an
        // earlier build.
        hostList = new ArrayList<>();

        // When isFirst is true, the lines saved by saveLines on an earlier run are parsed and
        // placed ahead of the mirrors. Otherwise lines stays null, only the mirrors are used, and
        // the language is set.
        if (PrefsUtils.isFirst(LaunchActivity.this)) {

            //获取本地线路，进行更新IP
            String lineBean = PrefsUtils.getStringValue(this, "line_bean");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<LineBean> type so Gson
            // builds LineBean objects. A missing or empty value yields null, which buildHostList
            // tolerates.
            Type listType = new TypeToken<List<LineBean>>() {
            }.getType();
            lines = gson.fromJson(lineBean, listType);
            buildHostList();
        } else {

            buildHostList();
            //设置语言
            LocaleHelper.setLanguage(getHostActivity(), 0);
            LocaleHelper.wrapContext(this);
        }

        checkHost(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing stops its window from outliving the activity;
        // any error here is only logged.
        try {

            if (announcementDialog != null && announcementDialog.isShowing()) {

                announcementDialog.dismiss();
            }
            announcementDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 200, a grant restarts host probing from index 0, while a denial or an
        // empty result closes this screen. Other codes go to the base class.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkHost(0);
            } else {
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // index 为 -1 时检测固定域名，否则检测 hostList 中对应的线路
    public final void checkHost(final int index) {

        // With no network, no probe is made; initHome falls back to any profile cached from an
        // earlier launch.
        if (!AppUtils.isNetworkConnected(this)) {
            ToastUtils.showNoNetworkToast(this);
            initHome();
            return;
        }

        String url;
        if (index == -1) {
            //访问固定域名检测IP
            url = ApiConfig.configUrl;
        } else {
            //检测本地线路是否可用
            url = hostList.get(index) + "/ping.txt";
        }
        LogUtils.log("-----checkHostIp--->" + url);

        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                // Fallback order, traced with a hostList of size 5: errors at indexes 0 to 3 move
                // on to the next index. An error at 4 switches to index -1, the config URL. An
                // error there stops probing and uses hostList.get(0), which always exists because
                // the mirrors are always added.
                if (index != -1 && index < hostList.size() - 1) {
                    //递归检测
                    checkHost(index + 1);
                } else if (index == -1) {//固定域名没有访问到数据，使用第一条本地线路
                    onHostSelected(hostList.get(0));
                } else {
                    //所有IP已检测,访问固定域名检测IP
                    checkHost(-1);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // For index -1 the response body itself becomes the host, so the config URL has to
                // return a bare base URL. For the other indexes the probed list entry is used, not
                // the text of ping.txt.
                if (index == -1) {

                    //使用固定域名返回的地址
                    onHostSelected(response.body());
                } else {

                    //使用可访问的本地线路
                    onHostSelected(hostList.get(index));
                }
            }
        };

        // The request is tagged with the activity so OkGo can cancel it by tag.
        OkGo.<String>get(url).tag(this).execute(callback);
    }


    /**
     * Needs homeBean already set by initHome. A null or malformed selectIp value leaves the
     * current proxy selection unchanged. It then stores the server flags, saves the returned lines
     * for the next launch and leaves this screen.
     */
    public final void applyConfig() {
        String selectedJson = PrefsUtils.getStringValue(this, "selectIp");
        try {
            Gson gson = new Gson();
            ProxyBeanDown selected = gson.fromJson(selectedJson, ProxyBeanDown.class);
            if (selected != null) {
                ProxyManager.getInstance().setSelectedProxy(selected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        homeBean.getData().getHome().getAff_url();
        PrefsUtils.setIntValue(getHostActivity(), "msg_need_captcha", homeBean.getData().msg_need_captcha);
        PrefsUtils.setBooleanValue(getHostActivity(), "IS_GET_APP", homeBean.getData().isGetApp());
        PrefsUtils.setBooleanValue(getHostActivity(), "pop_ads", homeBean.getData().isPop_ads_when_connect());
        PrefsUtils.put(this, "privacy_url", homeBean.getData().getHome().getPrivacy_url());
        saveLines(homeBean.getData().getLine());
        jumpToNextPage();
    }

    /**
     * Appends and never replaces, so callers must clear hostList first or entries repeat.
     */
    public final void buildHostList() {

        if (lines != null && lines.size() > 0) {
            for (LineBean line : lines) {
                hostList.add(line.getUrl());
            }
        }
        hostList.add(ApiConfig.mirrorUrl);
        hostList.add(ApiConfig.mirrorUrl2);
        hostList.add(ApiConfig.mirrorUrl3);
    }

    /**
     * Works only from the profile stored in PrefsUtils, whether it was just fetched or left from
     * an earlier launch. With no stored profile it shows the retry dialog.
     */
    public final void initHome() {
        homeJson = PrefsUtils.getProfile(getHostActivity());
        if (TextUtils.isEmpty(homeJson)) {
            showNetworkError();
            return;
        }
        // Any exception here is reported through the same retry dialog. That covers parsing, the
        // upgrade check and, when versions match, the synchronous applyConfig and navigation.
        try {
            Gson gson = new Gson();
            homeBean = gson.fromJson(homeJson, HomeBean.class);
            ApkVerifier.hintInfo = homeBean.getData().upgrade_fail;
            preloadStartAds();
            setupHttpClient();
            // The flag is set even when the clipboard holds no invite marker, so the clipboard is
            // read only on the first pass that reaches this point.
            if (!affUploaded) {
                String clipboardText = AppUtils.getClipboardText(getHostActivity());
                LogUtils.log("--------clipboard----->" + clipboardText);
                if (clipboardText.contains("antss:inviteby:")) {
                    ApiRequest request = new ApiRequest();
                    request.submitClipboardCode(getHostActivity(), clipboardText);
                }
                affUploaded = true;
                PrefsUtils.setBooleanValue(getHostActivity(), "key_upload_aff", affUploaded);
            }
            checkUpdate(homeBean.getData().getApk_version());
        } catch (Exception e) {
            showNetworkError();
        }
    }

    public final void showNetworkError() {
        // Retry restarts the whole probe from the first host rather than repeating the failed
        // request.
        new UnbindHintDialog(LaunchActivity.this, "网络请求失败，请稍后重试\n" + ApiConfig.primaryUrl, "重试", new UnbindHintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                checkHost(0);
            }
        }).show();
    }

    /**
     * Replaces OkGo's shared client, so every later OkGo request gets 10-second timeouts, direct
     * connections that bypass any system proxy, at most 40 concurrent requests and 3 retries.
     */
    public void setupHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
        ;
        OkGo.getInstance().setOkHttpClient(builder.build());
        OkGo.getInstance().getOkHttpClient().dispatcher().setMaxRequests(40);
        OkGo.getInstance().setRetryCount(3);
    }

    public final void preloadStartAds() {
        try {
            if (homeBean.getData().getStartAds() != null) {
                // Loads the start ad image into Glide's cache ahead of the next screen. Failures
                // are swallowed so they cannot stop startup.
                GlideApp.with(getHostActivity()).load(homeBean.getData().getStartAds().getImg_url()).preload();

            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public void onHostSelected(String host) {
        ApiConfig.primaryUrl = host;
        ApiRequest request = new ApiRequest();
        // Both outcomes continue into initHome: success first overwrites the stored profile, while
        // failure keeps whatever profile was stored before.
        request.getHomeProfile(getHostActivity(), true, new RequestCallback() {
            @Override
            public void onFailure() {
                initHome();
            }

            @Override
            public void onSuccess(String val) {
                PrefsUtils.setProfile(LaunchActivity.this, val);
                initHome();
            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });
    }

    /**
     * Compares version names by exact string equality, so any difference counts as an update.
     * Equal versions go straight to applyConfig. Otherwise the upgrade dialog is shown, and
     * startup resumes only from its cancel callback.
     */
    public void checkUpdate(final HomeBean.DataBean.ApkVersionBean apkVersion) {
        String latestVersion = apkVersion.getVersion();
        String appVersion = AppUtils.getVersionName(getHostActivity());
        if (latestVersion.equals(appVersion)) {
            applyConfig();
            return;
        }
        // The dialog is created once per activity and then reused; its listener is replaced on
        // every call.
        if (updateDialog == null) {
            updateDialog = new UpgradeDialog(LaunchActivity.this, apkVersion);
        }

        updateDialog.setListener(new UpgradeDialog.UpgradeListener() {
            @Override
            public void onCancel() {
                // A must_update of 1 makes the upgrade mandatory, so cancelling closes this
                // screen. Any other value continues startup and dismisses the dialog.
                boolean mustUpdate = Integer.valueOf(apkVersion.must_update) == 1;
                if (mustUpdate) {
                    LaunchActivity.this.finish();
                } else {
                    applyConfig();
                    UpdateDialogs.dismissDialog(updateDialog);
                }
            }

            @Override
            public void onDownloadRequested(String url) {
            }
        });
        UpdateDialogs.showDialog(this, updateDialog);
    }

    public final void jumpToNextPage() {
        // Passes the raw profile JSON on under json_home_page and finishes this activity. When
        // isFirst is false the welcome guide opens; when it is true the ads screen opens.
        Bundle bundle = new Bundle();
        bundle.putString("json_home_page", homeJson);
        if (!PrefsUtils.isFirst(getHostActivity())) {
            ActivityNavigator.startActivityWithExtrasAndFinish(getHostActivity(), WelcomeGuideActivity.class, bundle, true);
        } else {
            ActivityNavigator.startActivityWithExtrasAndFinish(getHostActivity(), AdsActivity.class, bundle, true);
        }
    }


    public final void saveLines(List<HostLogDownBean.Line> lines) {
        if (lines != null) {
            try {
                for (HostLogDownBean.Line line : lines) {
                    line.setUrl("https://" + line.getUrl());
                }
                PrefsUtils.put(getHostActivity(), "line_bean", new Gson().toJson(lines));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void initParams() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
