/*
 * Shows a start-up ad full screen, then hands over to MainActivity. initData reads the home page
 * JSON from the intent extras, starts a websocket probe of the CF line, and loads the ad image
 * with Glide. Missing extras, null home data, a missing start ad or a failed image load each go
 * straight to MainActivity with the same extras. The probe's result is stored as CF_LINE_STATUS
 * and passed to requestProxyList, which picks the line to use and saves it under selectIp. Once
 * the image shows, a countdown runs on the close button; tapping the button opens MainActivity,
 * and tapping the image reports the click and opens the ad's link.
 */
package com.dd.antss.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tnaant.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.entity.down.ProxyListBean;
import com.dd.antss.entity.v2.homepage.HomeBean;
import com.dd.antss.entity.v2.homepage.IndexAdsBean;
import com.dd.antss.ui.v2.MainActivity;
import com.dd.antss.widget.glide.GlideApp;
import com.dd.antss.widget.view.TimerCount;
import com.google.gson.Gson;

import app.api2.ApiRequest;
import app.api2.RequestCallback;
import app.proxy.ProxyManager;
import app.util.ActivityNavigator;
import app.util.SslUtils;
import app.utils.AppUtils;
import app.utils.LogUtils;
import app.utils.PrefsUtils;
import app.utils.StatusBarUtils;
import app.utils.ToastUtils;

import dev.gustavoavila.websocketclient.WebSocketClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class AdsActivity extends BaseActivity {

    @BindView(R.id.act_ads_close_btn)
    public TextView actAdsCloseBtn;
    @BindView(R.id.act_ads_ads_iv)
    public ImageView actAdsAdsIv;




    /**
     * Kept so every route to MainActivity forwards the extras this screen received, null included.
     */
    public Bundle extras;
    /**
     * Parsed home page data; onViewClicked reads the start ad's id and link from it.
     */
    public HomeBean homeBean;
    /**
     * Held so the anonymous callbacks can close the probe connection once it opens or fails.
     */
    public WebSocketClient webSocketClient;

    @Override
    public boolean useDataBinding() {
        return false;
    }

    @Override
    public void initParams() {



    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_ads;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(getHostActivity(), Color.TRANSPARENT, null);



        extras = getIntent().getExtras();
        if (extras != null) {
            String jsonHomePage = extras.getString("json_home_page");
            // Gson returns null for a null string, and the check below turns that into a jump to
            // MainActivity.
            homeBean = new Gson().fromJson(jsonHomePage, HomeBean.class);

        } else {
            ActivityNavigator.startActivityWithExtrasAndFinish(getHostActivity(), MainActivity.class, extras, true);
            return;
        }

        if (homeBean == null) {
            ActivityNavigator.startActivityWithExtrasAndFinish(getHostActivity(), MainActivity.class, extras, true);
            return;
        }



        // The probe starts before the start-ad check, so the line list is still requested when no
        // ad is shown.
        connectCfLine(homeBean.getData().getCfLine());




        IndexAdsBean startAds = homeBean.getData().getStartAds();
        if (startAds == null) {
            ActivityNavigator.startActivityWithExtrasAndFinish(getHostActivity(), MainActivity.class, extras, true);
            return;
        }


        // Ad time is given in seconds: 5 becomes 5000 ms, shown as five 1000 ms ticks.
        int duration = startAds.getStartAdsTime() * 1000;

        GlideApp.with(this)
                .load(startAds.getImg_url())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Starts MainActivity and finishes this screen. Returning false lets
                        // Glide handle the failure on the target as usual.
                        ActivityNavigator.startActivityWithExtrasAndFinish(getHostActivity(), MainActivity.class, extras, true);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // The countdown starts only once the image has loaded, and runs
                        // duration in 1000 ms ticks shown on the close button.
                        TimerCount count = new TimerCount(duration, 1000, actAdsCloseBtn, new TimerCount.OnFinishListener() {
                            @Override
                            public void onFinish() {


                                // When the countdown ends, the button reads "点击进入" followed by the
                                // app name and is marked selected.
                                actAdsCloseBtn.setText(String.format("点击进入%s", getString(R.string.app_name)));
                                actAdsCloseBtn.setSelected(true);


                            }
                        });

                        count.setType(2);
                        count.start();

                        // Returning false lets Glide put the drawable into actAdsAdsIv as usual.
                        return false;
                    }
                })
                .into(actAdsAdsIv);
    }



    @Override
    public void initView() {


    }

    @Override
    public void initListener() {


    }

    @Override
    public void loadData() {


    }




    /**
     * 通过 websocket 检测 CF 线路，再按检测结果请求线路列表
     */
    public final void connectCfLine(ProxyBeanDown cfLine) {
        URI uri = null;

        // Home data without a CF line: nothing to check, as with an invalid address below.
        if (cfLine == null) {
            return;
        }

        // When the URI cannot be built, the method returns before any connection, so
        // requestProxyList is never called from this screen.
        try {
            String ip = cfLine.ip;
            String port = cfLine.port;
            uri = new URI(String.format("wss://%s:%s", ip, port));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        webSocketClient = new WebSocketClient(uri) {

            @Override
            public void onCloseReceived() {
            }

            @Override
            public void onOpen() {
                LogUtils.log("webSocketClient : onOpen");
                // The socket only tests reachability: status 1 is saved and the list requested
                // with isCf 1, then the connection is closed without exchanging data.
                PrefsUtils.setIntValue(getHostActivity(), "CF_LINE_STATUS", 1);
                requestProxyList(1);
                webSocketClient.close();
            }

            @Override
            public void onPingReceived(byte[] messages) {

            }

            @Override
            public void onBinaryReceived(byte[] bytes) {

            }

            @Override
            public void onException(Exception ex) {
                // A failure reported here requests the list with isCf 0, stores status 0 and
                // closes the client.
                LogUtils.log("webSocketClient : onException" + ex.getMessage());
                requestProxyList(0);
                PrefsUtils.setIntValue(getHostActivity(), "CF_LINE_STATUS", 0);
                webSocketClient.close();
            }

            @Override
            public void onPongReceived(byte[] data) {

            }


            @Override
            public void onTextReceived(String defaultMessage) {

            }
        };

        // TLS uses the socket factory from SslUtils. Connect and read time out after 5000 ms, and
        // automatic reconnection is off, so a failed probe is not retried.
        webSocketClient.setSSLSocketFactory(SslUtils.createSslSocketFactory());
        webSocketClient.setConnectTimeout(5 * 1000);
        webSocketClient.setReadTimeout(5 * 1000);
        webSocketClient.disableAutomaticReconnection();
        webSocketClient.connect();
    }

    /**
     * 请求线路接口
     *
     * @param isCf 1 CF 线路连接成功，0 连接失败
     */
    public final void requestProxyList(int isCf) {

        ApiRequest apiRequest = new ApiRequest();
        // The region argument "outChina" is fixed. Only onSuccess acts; it receives the response
        // as a JSON string, and the failure and finish callbacks do nothing.
        apiRequest.getLineList(getHostActivity(), isCf, "outChina", new RequestCallback() {
            @Override
            public void onSuccess(String stringData) {

                try {


                    ProxyListBean proxyListBean = new Gson().fromJson(stringData, ProxyListBean.class);

                    // An empty or dataless response returns early, and malformed JSON ends in the
                    // outer catch; both leave the saved choice and ProxyManager untouched.
                    if (proxyListBean == null || proxyListBean.getData() == null || proxyListBean.getData().size() == 0) {

                        return;
                    }

                    List<ProxyBeanDown> proxyList = proxyListBean.getData();



                    if (proxyList == null || proxyList.size() == 0) {
                        ToastUtils.showToast(getHostActivity(), "获取线路列表失败");

                        return;
                    }

                    // The previous choice is stored as JSON; a value that fails to parse leaves
                    // selectProxy null, and the first list entry is taken.
                    String selectIp = PrefsUtils.getStringValue(getHostActivity(), "selectIp");
                    ProxyBeanDown selectProxy = null;

                    try {
                        selectProxy = new Gson().fromJson(selectIp, ProxyBeanDown.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (selectProxy != null) {

                        /**
                         * 检查选择的线路是否存在，不存在就重新选取
                         */
                        boolean isExists = false;
                        // Looks for the entry with the same ip and port. A match replaces the
                        // saved object with the list's own entry, and the break after the try ends
                        // the loop. If the saved line equals the third entry, the first two hit
                        // continue and the third is kept. A saved line without ip or port stops
                        // the search at once, so the first entry is used.
                        for (ProxyBeanDown proxyBean : proxyList) {

                            try {
                                if (selectProxy == null) {
                                    break;
                                }

                                if (selectProxy.getIp() == null || selectProxy.getPort() == null) {
                                    break;
                                }

                                if (!selectProxy.getIp().equals(proxyBean.getIp())) {
                                    continue;
                                }
                                if (!selectProxy.port.equals(proxyBean.port)) {
                                    continue;
                                }
                                selectProxy = proxyBean;
                                isExists = true;
                            } catch (Exception e) {
                                // An exception while comparing one entry skips only that entry.
                                e.printStackTrace();
                                continue;
                            }

                            break;
                        }

                        if (!isExists) {


                            selectProxy = proxyList.get(0);
                        }

                    } else {

                        selectProxy = proxyList.get(0);
                    }


                    try {
                        // The chosen line is written back under selectIp and made current in
                        // ProxyManager, so the next run matches against it.
                        PrefsUtils.put(getHostActivity(), "selectIp", new Gson().toJson(selectProxy));

                        ProxyManager.getInstance().setSelectedProxy(selectProxy);
                        LogUtils.log(" 切换线路");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Image tap reports the start ad's id as an "ads" click and opens its http_url; any exception
     * there is printed and the screen stays. Close tap goes to MainActivity with the original
     * extras, even mid-countdown.
     */
    @OnClick({R.id.act_ads_ads_iv, R.id.act_ads_close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_ads_ads_iv:

                try {
                    ApiRequest apiRequest = new ApiRequest();
                    apiRequest.reportClick(getHostActivity(), homeBean.getData().getStartAds().getId(), "ads", null);

                    String urlString = homeBean.getData().getStartAds().getHttp_url();
                    AppUtils.openUrl(urlString, getHostActivity());




                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case R.id.act_ads_close_btn:
                ActivityNavigator.startActivityWithExtrasAndFinish(getHostActivity(), MainActivity.class, extras, true);
                break;
        }
    }
}
