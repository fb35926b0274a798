/*
 * Drives the accelerator screen: it shows the selected proxy line, the remaining traffic and the
 * connection state, and starts or stops LocalVpnService. A tap on start checks the network and the
 * line, then asks for VPN consent through VpnService.prepare. startVpn then either shows
 * AppInfoDialog, whose dismissal starts the service, or calls startVpnService directly.
 * getDailyFlow responses pass through updateDataViews into PrefsUtils, which onResume reads back.
 * EventBus events and LocalVpnService status callbacks refresh the data, the line, the button and
 * the spinner.
 */
package com.dd.antss.ui.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.android.tnaant.R;
import com.dd.antss.base.BaseFragment;
import com.dd.antss.entity.down.DailyFlowBean;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.entity.v2.homepage.DailyDataBean;
import com.dd.antss.entity.v2.homepage.HomeBean;
import com.dd.antss.tcpudp.core.AppProxyManager;
import com.dd.antss.tcpudp.core.LocalVpnService;
import com.dd.antss.ui.activity.ProxyListActivity;
import com.dd.antss.ui.dialog.AppInfoDialog;
import com.dd.antss.ui.v2.SolroLinActivity;
import com.dd.antss.ui.v2.MainActivity;
import com.dd.antss.ui.v2.activity.V2ShareCodeActivity;
import com.google.gson.Gson;

import app.binding.HomeBindingBase;
import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.proxy.ProxyManager;
import app.proxy.entity.ProxyHolder;
import app.proxy.entity.ProxyMarker;
import app.proxy.entity.ping.PingEventStub;
import app.util.misc.ProxyConfig;
import app.utils.AppUtils;
import app.utils.LogUtils;
import app.utils.PrefsUtils;
import app.utils.ToastUtils;
import app.utils.CountryFlags;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//加速界面
public class AcceleratorFragment extends BaseFragment<HomeBindingBase> implements View.OnClickListener, OnRefreshListener, LocalVpnService.onStatusChangedListener {
    /**
     * The line the service connects to. It comes from ProxyManager in initData, a ProxyHolder
     * event or the line picker result, and is null until one of these sets it.
     */
    public ProxyBeanDown selectedLine;
    /**
     * Spinner animation, loaded once in initData and started on loadImage while connecting or
     * connected.
     */
    public Animation rotateAnim;
    /**
     * Traffic figures for the card. The arguments' HomeBean supplies them first, then each
     * getDailyFlow response replaces them; while non-null, loadData skips its request.
     */
    public DailyDataBean dailyData;
    /**
     * HomeBean from the arguments; it is also forwarded to AppInfoDialog.
     */
    public HomeBean homeBean;

    public static AcceleratorFragment newInstance(HomeBean homeBean) {
        Bundle args = new Bundle();
        // A null homeBean is simply not stored, so initBinding leaves dailyData null and loadData
        // requests the traffic instead.
        if (homeBean != null) {
            args.putParcelable("flow", homeBean);
        }
        AcceleratorFragment fragment = new AcceleratorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldLoad() {
        return false;
    }

    @Override
    public void onLogReceived(String msg) {

    }

    @Override
    public void initView() {
    }

    @Override
    public void initBinding() {
        if (getArguments() != null) {
            homeBean = getArguments().getParcelable("flow");
            // Only a HomeBean with data supplies dailyData; otherwise it stays null.
            if (homeBean != null && homeBean.getData() != null) {
                dailyData = homeBean.getData().getTransfer();

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_accelerator;
    }

    @Override
    public void initListener() {
        // Service status callbacks drive the connect button, the spinner and the status text
        // (removed again in onDestroy).
        LocalVpnService.addOnStatusChangedListener(this);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.startImage.setOnClickListener(this);
        binding.googleText.setOnClickListener(this);
        binding.refreshImage.setOnClickListener(this);
        binding.lineLayout.setOnClickListener(this);
        binding.flowLayout.setOnClickListener(this);
        binding.buyText.setOnClickListener(this);
        binding.sighLayout.setOnClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        fetchDailyFlow(false);
    }

    /**
     * Runs on the main thread. It needs the host activity to be MainActivity for the cast, and
     * passes isSwitch true to getDailyFlow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAccount(ProxyMarker marker){
        LogUtils.log("切换了账号");
        ((MainActivity)getActivity()).fetchUser(false);
        fetchDailyFlow(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLine(ProxyHolder holder){
        LogUtils.log("切换了线路"+holder.getProxy().getDescp());
        selectedLine = holder.getProxy();
        // Any exception while showing the city or the flag is printed, and the new selection still
        // holds.
        try {
            binding.locationText.setText(selectedLine.getCity());
            loadCountryFlag();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        // A linear interpolator keeps the spin at a constant speed.
        rotateAnim.setInterpolator(new LinearInterpolator());

        binding.refreshLayout.setEnableLoadMore(false);
        AppProxyManager appProxyManager = new AppProxyManager(getContext());
        // If ProxyManager throws, the line stays null and a tap on start asks the user to choose
        // one.
        try {
            selectedLine = ProxyManager.getInstance().getSelectedProxy();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (selectedLine != null) {
            binding.locationText.setText(selectedLine.getCity());
        }

        // Traffic from the arguments is shown without a request.
        if (dailyData != null) {
            updateDataViews();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so subscriber methods run only during the
        // fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalVpnService.removeOnStatusChangedListener(this);
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // 1985 is the request code onClick uses for the VPN consent screen from
        // VpnService.prepare.
        if (request == 1985) {
            if (result == Activity.RESULT_OK) {
                try {
                    startVpn();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // Consent refused: the start button is enabled again and the spinner stopped, as
                // no status callback will do it.
                binding.startImage.setEnabled(true);
                binding.loadImage.clearAnimation();
                onLogReceived("canceled.");
            }
            return;
        }
        // data must be non-null here.
        if(request==1002 && result==Activity.RESULT_OK){

            // A 1002 result with RESULT_OK carries the picked line as a Serializable extra under
            // ProxyConfig.proxyKey.
            selectedLine = (ProxyBeanDown) data.getSerializableExtra(ProxyConfig.proxyKey);
            try {
                binding.locationText.setText(selectedLine.getCity());
                loadCountryFlag();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * With "pop_ads" set the dialog is shown and starts the service when it closes; otherwise the
     * service is started at once.
     */
    public final void startVpn(){
        if(PrefsUtils.getBooleanValue(this.getContext(),"pop_ads")) {
            showAppInfoDialog();
        } else {
            startVpnService();
        }
    }
    /**
     * Created lazily in showAppInfoDialog and reused, so its dismiss listener is attached once.
     */
    public AppInfoDialog appInfoDialog;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_home_google_tv:
                AppUtils.openUrl("https://www.google.com.hk", getActivity());
                break;
            case R.id.start_iv:
                // Network and line are checked before the button is disabled, so these early
                // returns leave it usable.
                if(!AppUtils.isNetworkConnected(getActivity())){
                    ToastUtils.showToast(getActivity(),getString(R.string.no_net_hint));
                    return;
                }
                if (selectedLine ==null) {
                    ToastUtils.showToast(getActivity(), getString(R.string.v2_home_choose));
                    return;
                }
                // It stays disabled until onStatusChanged or a refused consent enables it again.
                binding.startImage.setEnabled(false);
                if (!LocalVpnService.IsRunning) {
                    binding.loadImage.setSelected(true);

                    Intent intent = null;
                    try {
                        // prepare returns null when the app already holds VPN consent, otherwise
                        // an intent for the system consent screen. A thrown exception leaves
                        // intent null, so startVpn runs directly.
                        intent = VpnService.prepare(getContext());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (intent != null) {
                        startActivityForResult(intent, 1985);
                    } else {
                        startVpn();
                    }
                } else {
                    binding.loadImage.setSelected(false);
                    // Stopping only clears LocalVpnService.IsRunning; nothing else is called here.
                    LocalVpnService.IsRunning = false;
                }
                break;
            case R.id.refresh_iv:
                // Disabled until updateDataViews or a failed request enables it again, which
                // blocks repeated taps while a request is pending.
                binding.refreshImage.setEnabled(false);
                fetchDailyFlow(false);
                rotateView(binding.refreshImage, true);
                break;

            case R.id.line_ll:
                // The line can only be changed while disconnected.
                if(!LocalVpnService.IsRunning) {
                    ProxyListActivity.start(getActivity());
                }else {
                    ToastUtils.showToast(getActivity(),getString(R.string.dis_connect_try_again_proxy));
                }
                break;
            case R.id.tv_buy:
            // tv_buy and flow_ll fall through to the same screen.
            case R.id.flow_ll:
                SolroLinActivity.launch(getActivity());
                break;
            case R.id.sigh_ll:
                V2ShareCodeActivity.start(getActivity());
                break;
        }
    }

    /**
     * isSwitch is passed on as the second argument of getDailyFlow. Both callbacks end the
     * refresh state before anything else.
     */
    public final void fetchDailyFlow(boolean isSwitch) {
        new ApiRequest().getDailyFlow(getActivity(), isSwitch, new RequestCallback() {

            @Override
            public void onFailure() {
                // Failure enables the refresh button again so another refresh can be tried.
                showNetError();
                binding.refreshImage.setEnabled(true);
                binding.refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String data) {
                binding.refreshLayout.finishRefresh();
                // Gson parses the body into DailyFlowBean, and its data replaces dailyData before
                // the views and prefs are updated.
                DailyFlowBean dailyFlowBean = new Gson().fromJson(data, DailyFlowBean.class);
                dailyData = dailyFlowBean.getData();
                updateDataViews();
            }


            @Override
            public void onFinish() {
                // The callback passes itself to CallbackUtils.dismissLoading.
                CallbackUtils.dismissLoading(this);
            }
        });
    }

    /**
     * Does nothing once dailyData is set.
     */
    @Override
    public void loadData() {
        if (dailyData == null) {
            fetchDailyFlow(false);
        }
    }


    /**
     * Turns the view once in 800 ms at constant speed and holds the end angle; a refresh tap calls
     * it. isClockWise swaps the angles, e.g. true runs 0 to 359 degrees and false 359 to 0. The
     * pivot is half the view's current width and height in pixels.
     */
    public void rotateView(ImageView imageView, boolean isClockWise) {
        float fromDegree = isClockWise ? 0.0f : 359.0f;//起始角度
        float toDegree = isClockWise ? 359.0f : 0.0f;//终止角度
        float pivotX = imageView.getWidth() / 2f;
        float pivotY = imageView.getHeight() / 2f;
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegree, toDegree, pivotX, pivotY);
        //设置插值器，这里设置匀速插值器，使匀速旋转
        rotateAnimation.setInterpolator(new LinearInterpolator());
        //设置动画播放时长，单位为毫秒
        rotateAnimation.setDuration(800);
        //开始动画后，完成后停止在结束位置
        rotateAnimation.setFillAfter(true);
        //使用ImageView的startAnimation方法开始播放动画
        imageView.startAnimation(rotateAnimation);
    }

    public final void showAppInfoDialog() {
        // The dialog and its dismiss listener are built once; later calls only show it again.
        if (appInfoDialog == null) {
            appInfoDialog = new AppInfoDialog();
            appInfoDialog.setDismissListener(view -> startVpnService());
        }

        // Each show passes the current homeBean as the dialog's arguments when there is one.
        if (homeBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("flow", homeBean);
            appInfoDialog.setArguments(bundle);
        }
        appInfoDialog.show(getChildFragmentManager(), "adf");
    }

    public final void loadCountryFlag(){
        // The airplane drawable stays when building the flag throws, e.g. when selectedLine or its
        // country is null.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_airplane);
        try {
            drawable = CountryFlags.getFlag(getActivity(), selectedLine.country.toLowerCase());
        }catch (Exception e){
            e.printStackTrace();
        }
        binding.countryImage.setImageDrawable(drawable);
    }

    /**
     * The spinner starts first. With no line or an invalid line URL, onStatusChanged reports
     * disconnected, which stops the spinner and enables the button again.
     */
    public final void startVpnService() {
        binding.loadImage.startAnimation(rotateAnim);
        if (selectedLine == null) {
            onStatusChanged("", false);
            ToastUtils.showToast(this.getContext(), getString(R.string.frag_home_plz_choose_proxy));
            return;
        }
        // selectedLine's toString() result serves as the service URL and must pass
        // isValidProxyUrl.
        String url = selectedLine.toString();
        LogUtils.log("---链接线路---->" + selectedLine.getCity());
        if (!isValidProxyUrl(url)) {
            onStatusChanged("", false);
            ToastUtils.showToast(getActivity(), getString(R.string.err_invalid_url));
            return;
        }
        // The URL and the user's aff go to the service through static fields of LocalVpnService,
        // so they are set before startService.
        LocalVpnService.ProxyUrl = url;
        LocalVpnService.aff = PrefsUtils.getUserAff(getContext());
        onLogReceived("starting...");
        getContext().startService(new Intent(getContext(), LocalVpnService.class));
    }
    /**
     * Runs one command line, waits for it to exit, logs any non-zero exit value, then logs its
     * standard output joined by spaces. The process is destroyed in every case; an IOException
     * from exec reaches the caller.
     */
    public static void runCommand(String cmd) throws IOException {
        String line = null;
        Process process = Runtime.getRuntime().exec(cmd);
        try {
            if (process.waitFor() != 0) {
                LogUtils.log("exit value = " + process.exitValue());
            }
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            while ((line = in.readLine()) != null) {
                stringBuffer.append(line + " ");
            }
            LogUtils.log(stringBuffer.toString());
        } catch (InterruptedException e) {
            LogUtils.log(e.toString());
        } finally {
            try {
                process.destroy();
            } catch (Exception e) {
                LogUtils.log(e.toString());
            }
        }
    }
    public boolean isValidProxyUrl(String url) {
        try {
            if (url == null || url.isEmpty()) {
                return false;
            }
            if (url.startsWith("ss://")) {
                return true;
            }
            if (url.startsWith("ws://")) {
                return true;
            }
            if (url.startsWith("wss://")) {
                runCommand("killall -9 libwss.so");
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                int port = uri.getPort();
                Process process = Runtime.getRuntime().exec(new String[]{
                        getActivity().getApplicationInfo().nativeLibraryDir + "/libwss.so",
                        host + ":" + port});
                try {
                    // exitValue throws while the process still runs; that exception is ignored, so
                    // nothing here waits for it.
                    process.exitValue();
                } catch (IllegalThreadStateException ignored) {
                }
                return true;
            }
            Uri uri = Uri.parse(url);
            if (!("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
                return false;
            }
            if (uri.getHost() == null) {
                return false;
            }
            return true;
        } catch (Exception err) {
            return false;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFlow(PingEventStub stub) {
        LogUtils.log("查询到期时间 并刷新流量");
        // A PingEventStub event triggers a plain traffic refresh.
        fetchDailyFlow(false);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The card is redrawn from the figures updateDataViews saved, so it shows the last known
        // values without a request.
        long usedFlow = PrefsUtils.getUsedFlow(getContext());
        long maxFlow = PrefsUtils.getMaxFlow(getContext());
        String expdata = PrefsUtils.getExpiredTime(getContext());
        // Connection state is read from LocalVpnService.IsRunning rather than from earlier status
        // callbacks.
        if(LocalVpnService.IsRunning){
            binding.statusText.setText(getString(R.string.vpn_connected_status));
            binding.rootLayout.setSelected(true);
            binding.loadImage.setSelected(false);
            binding.loadImage.startAnimation(rotateAnim);
        }else {
            binding.loadImage.clearAnimation();
            binding.loadImage.setSelected(true);
        }

        if (selectedLine != null) {
            loadCountryFlag();
        }
        updateTrafficText(usedFlow,maxFlow,expdata);

    }

    /**
     * 显示剩余流量
     * @param used long
     * @param total long
     * @param ignored
     */
    public final void updateTrafficText(long used, long total, String ignored){
        // The flag is the pref that updateDataViews writes. Otherwise the remaining traffic is
        // total minus used, e.g. total 1000 and used 400 show AppUtils.formatSize(600).
        if (PrefsUtils.getBooleanValue(this.getContext(), "is_unlimited_traffic")) {
            binding.flowText.setText(getString(R.string.un_limit_flow));
        } else {
            binding.flowText.setText(AppUtils.formatSize(total - used));
        }
    }

    /**
     * 更新流量信息
     */
    public final void updateDataViews() {
        binding.signText.setText(PrefsUtils.getStringValue(getActivity(), "sign_after_desc"));
        // Used traffic is upload plus download, e.g. u 300 and d 100 give 400.
        long used = dailyData.getU() + dailyData.getD();
        long total = dailyData.getTransfer_enable();
        // Saved so onResume can redraw the card before the next request.
        PrefsUtils.setUsedFlow(this.getContext(), used);
        PrefsUtils.setMaxFlow(this.getContext(),total);
        PrefsUtils.setRoleId(this.getContext(), dailyData.getRole_id());
        PrefsUtils.setBooleanValue(this.getContext(), "is_unlimited_traffic", dailyData.isIs_unlimited_traffic());
        updateTrafficText(used,total,null);
        // Re-enables the refresh button that a refresh tap disabled.
        binding.refreshImage.setEnabled(true);
    }

    @Override
    public void onStatusChanged(String status, Boolean isConnected) {
        onLogReceived(status);

        // Returns early when the fragment is not attached to an activity, so neither binding views
        // nor getString are touched.
        if (!isAdded()) {
            return;
        }

        binding.rootLayout.setSelected(isConnected);
        if (isConnected) {
            binding.loadImage.setSelected(false);
            binding.statusText.setText(getString(R.string.vpn_connected_status));
        } else {
            binding.loadImage.setSelected(false);
            binding.loadImage.clearAnimation();
            binding.statusText.setText(getString(R.string.vpn_disconnected_status));
        }
        // Every status change, connected or not, re-enables the start button that a tap disabled.
        binding.startImage.setEnabled(true);
    }
}
