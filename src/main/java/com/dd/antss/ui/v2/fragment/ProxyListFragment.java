/*
 * Lists proxy lines as free rows, an optional tip row (status 3) and then VIP rows, and measures
 * each line's latency in the background. loadServers fetches the lines, splits them, fills the
 * adapter and calls startPings, which creates one ProxyPinger for each non-tip row. Every answer
 * goes through handler, which redraws that row; once pingDoneCount reaches expectedPingCount,
 * handler calls refreshList to sort both groups and rebuild the rows. pingTasks holds the running
 * pingers so stopPings can release them before a new round and on destroy. Tapping a line saves
 * and announces the choice and closes the activity, and Counter events on EventBus start a fresh
 * ping round.
 */
package com.dd.antss.ui.v2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd.antss.base.BaseFragment;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.entity.down.ProxyListBean;
import com.dd.antss.ui.adapter.ProxyAdapter;
import com.dd.antss.ui.v2.SolroLinActivity;
import com.google.gson.Gson;

import app.binding.AbstractRefreshRecyclerBinding;
import app.proxy.entity.Counter;
import app.proxy.entity.ProxyHolder;
import app.ping.ProxyPinger;
import app.api2.ApiRequest;
import app.api2.RequestCallback;
import app.proxy.ProxyManager;
import app.util.misc.ProxyConfig;
import dialog.VipErrorDialog;
import app.utils.LogUtils;
import app.utils.PrefsUtils;
import app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProxyListFragment extends BaseFragment<AbstractRefreshRecyclerBinding>
        implements OnRefreshListener {

    /**
     * Rows are always laid out as free lines, then the tip row if there is one, then VIP lines,
     * and pingers report their row by its index in this adapter.
     */
    public ProxyAdapter proxyAdapter;
    /**
     * Pingers of the current round: startPings adds to this list and stopPings releases and
     * empties it.
     */
    public List<ProxyPinger> pingTasks = new ArrayList<>();

    /**
     * Set to the number of lines in the last response, which matches the number of pingers because
     * every row except the tip row is one line.
     */
    public int expectedPingCount;
    public String lineType;
    /**
     * Text of the tip row; when null or empty, no tip row is added.
     */
    public String serversTip;

    /**
     * Both lists are cleared and refilled on each successful load, and refreshList sorts them in
     * place before rebuilding the rows.
     */
    public ArrayList<ProxyBeanDown> freeServers = new ArrayList<ProxyBeanDown>();
    public ArrayList<ProxyBeanDown> vipServers = new ArrayList<ProxyBeanDown>();

    public Handler handler;
    /**
     * Answers received in the current round; startPings resets it to 0.
     */
    public int pingDoneCount;

    @Override
    public int getLayoutId() {
        return R.layout.frag_proxy_list;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initView() {
        //每条线路测速结束后刷新该条目，全部结束后重新排序
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what is the row index the pinger was given. For example, with 3 free lines,
                // a tip row and 2 VIP lines, the answers carry 0, 1, 2, 4 and 5, and the fifth
                // answer triggers refreshList.
                pingDoneCount++;
                proxyAdapter.notifyItemChanged(msg.what);
                // The check is for equality, so refreshList runs once per round and later answers
                // do not run it again.
                if (pingDoneCount == expectedPingCount) {
                    refreshList();
                }
            }
        };
    }

    @Override
    public void initData() {
        binding.refreshLayout.setOnRefreshListener(this);
        proxyAdapter = new ProxyAdapter(new ArrayList<>());
        try {
            // Reads the JSON that the item click stores under the same key. If nothing is stored,
            // Gson returns null, bean.getIp throws, and the catch leaves no row marked as
            // selected.
            String value = PrefsUtils.getStringValue(getContext(), "selectIp");
            Gson gson = new Gson();
            ProxyBeanDown bean = gson.fromJson(value, ProxyBeanDown.class);
            // The selection is identified as "ip:port".
            proxyAdapter.setSelectedProxy(bean.getIp() + ":" + bean.getPort());
        } catch (Exception e) {
            e.printStackTrace();
        }
        proxyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProxyBeanDown item = proxyAdapter.getItem(position);
                try {
                    // The tip row cannot be chosen.
                    if (item.getStatus() == 3){
                        return;
                    }
                    // A line without an ip is treated as locked; the dialog's button opens
                    // SolroLinActivity instead of selecting the line.
                    if (TextUtils.isEmpty(item.ip)) {
                        VipErrorDialog dialog = new VipErrorDialog(getActivity(), "该线路为VIP线路，需要开通VIP才能使用该线路");
                        dialog.setOnClickListener(v -> SolroLinActivity.launch(getActivity()));
                        dialog.show();
                        return;
                    }
                    Gson gson = new Gson();
                    String json = gson.toJson(item);
                    // This is the JSON that initData reads back to mark the selected row the next
                    // time the list opens.
                    PrefsUtils.put(getActivity(), "selectIp", json);

                    ProxyManager.getInstance().setSelectedProxy(item);

                    EventBus.getDefault().post(new ProxyHolder(item));

                    // The choice is persisted and announced, and handed back to the caller
                    // (request code 1002), before the screen closes.
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(ProxyConfig.proxyKey, item));
                    getActivity().finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception in any of these steps is shown as a toast, and the screen stays
                    // open.
                    ToastUtils.showToast(getActivity(), "选取线路失败，请刷新后重新选取");
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Change animations are switched off below so that the many notifyItemChanged calls from
        // ping answers redraw rows without cross-fading.
        binding.recyclerView.setAdapter(proxyAdapter);

        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The first load passes true to getLineList, while pull-to-refresh passes false.
        loadServers(true);
    }

    public void stopPings() {
        // Returns early when there is no list or no pinger, so a new round can always call it.
        if (pingTasks == null || pingTasks.size() == 0) {
            return;
        }

        for (ProxyPinger pinger : pingTasks) {
            if (pinger != null) {
                pinger.releaseResources();
            }
        }
        pingTasks.clear();
    }

    public final void loadServers(boolean isFetchLatest) {

        try {
            // The old pingers are stopped before the request because the row indices they carry no
            // longer match once the adapter is refilled.
            stopPings();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stored CF_LINE_STATUS value and lineType are passed through unchanged to the
        // request.
        int statusCode = PrefsUtils.getIntValue(getActivity(), "CF_LINE_STATUS");
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.getLineList(getActivity(), isFetchLatest, statusCode, lineType, new RequestCallback() {
            @Override
            public void onSuccess(String res) {
                try {
                    Gson gson = new Gson();

                    ProxyListBean proxyListBean = gson.fromJson(res, ProxyListBean.class);

                    // When the response is empty, the old rows stay on screen and no new round
                    // starts; the pingers were already stopped above.
                    if (proxyListBean == null || proxyListBean.getData() == null || proxyListBean.getData().size() == 0) {
                        return;
                    }
                    //payType 含 free 的是免费线路，其余为 vip 线路
                    freeServers.clear();
                    vipServers.clear();
                    for (int i = 0; i < proxyListBean.getData().size(); i++) {
                        ProxyBeanDown proxyBeanDown = proxyListBean.getData().get(i);
                        //payType 区分Vip与免费线路
                        if (proxyBeanDown.getPayType() == null) {
                            //vip
                            vipServers.add(proxyBeanDown);
                        } else {
                            // For example, a payType of "free_1" counts as free, while null or any
                            // string without "free" counts as VIP.
                            if (proxyBeanDown.getPayType().contains("free")) {
                                //free
                                freeServers.add(proxyBeanDown);
                            } else {
                                //vip
                                vipServers.add(proxyBeanDown);
                            }
                        }

                    }

                    // Builds the same free, tip, VIP order that refreshList rebuilds.
                    proxyAdapter.replaceData(freeServers);
                    serversTip = proxyListBean.getServers_tip();

                    ProxyManager.sortOrder = proxyListBean.getServers_order_by();

                    boolean isEmpty = TextUtils.isEmpty(serversTip);
                    // Every line is pinged (the tip row is not one of them), so one answer each.
                    expectedPingCount = proxyListBean.getData().size();
                    // The tip row is always built but only added when serversTip has text.
                    ProxyBeanDown item = new ProxyBeanDown();
                    item.setStatus(3);
                    item.setDescp(serversTip);
                    if (!isEmpty) {//添加提示头
                        proxyAdapter.addData(item);
                    }
                    proxyAdapter.addData(vipServers);

                    // startPings stops any pingers again and resets pingDoneCount before starting
                    // the new round.
                    startPings();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                showNetError();
            }

            @Override
            public void onFinish() {
                try {
                    // Called after both success and failure, so the refresh spinner always stops;
                    // the try keeps an exception from leaving the callback.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Stops the pingers of an earlier round, then starts one pinger per line row (a line without an
     * ip fails and still answers) and passes the row index. The tip row (status 3) is skipped, so
     * it never sends a message.
     */
    public void startPings() {
        // proxyAdapter is null until initData has run.
        if (proxyAdapter == null) return;
        stopPings();
        pingDoneCount = 0;
        for (int i = 0; i < proxyAdapter.getData().size(); i++) {
            // Status 3 marks only the tip row, which has nothing to ping.
            if (proxyAdapter.getItem(i).getStatus() != 3) {
                ProxyPinger pinger = new ProxyPinger(getContext(), proxyAdapter.getItem(i), i,
                        new ProxyPinger.PingListener() {

                            @Override
                            public void onPinged(ProxyBeanDown item, int position) {
                                // Once the fragment is detached, the first answer releases every
                                // pinger and posts nothing, so refreshList does not run for that
                                // round.
                                if (isDetached()) {
                                    ToastUtils.showToast(getContext(), "当前页面已被销毁 ，停止PING ");
                                    stopPings();
                                    return;
                                }
                                handler.sendEmptyMessage(position);
                            }

                            @Override
                            public void onPingFailed(int position) {
                                handler.sendEmptyMessage(position);
                            }
                        });
                pinger.start();
                pingTasks.add(pinger);
            }
        }
    }


    public final void refreshList() {
        // Each group is sorted by ProxyBeanDown's own ordering and kept separate, so the tip row
        // stays between the free and VIP lines.
        Collections.sort(freeServers);
        Collections.sort(vipServers);

        // The rows are rebuilt from the sorted lists, so the row indices used by a later round
        // follow the sorted layout.
        proxyAdapter.replaceData(freeServers);
        boolean isEmpty = TextUtils.isEmpty(serversTip);
        ProxyBeanDown item = new ProxyBeanDown();
        item.setStatus(3);
        item.setDescp(serversTip);
        if (!isEmpty) {//添加提示头
            proxyAdapter.addData(item);
        }
        proxyAdapter.addData(vipServers);

    }

    @Override
    public boolean shouldLoad() {
        return false;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBinding() {
        // lineType selects which lines loadServers asks for and which Counter values restartPings
        // reacts to.
        lineType = getArguments().getString("line_type");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pull-to-refresh asks getLineList with false, unlike the first load.
        loadServers(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so Counter events reach
        // restartPings only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pingers so none keep running after the fragment is gone.
        stopPings();
    }

    /**
     * Only tab 1 on a "toChina" list or tab 0 on an "outChina" list starts a new ping round.
     * Any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void restartPings(Counter counter) {
        // lineType comes from the "line_type" argument and must not be null, since equals is
        // called on it.
        LogUtils.log("====测速====" + counter.tabIndex);
        if (counter.tabIndex == 1 && lineType.equals("toChina")) {
            startPings();
        } else if (counter.tabIndex == 0 && lineType.equals("outChina")) {
            startPings();
        }
    }
}
