/*
 * Lists plans from ApiRequest.getPlanList in an expandable list and turns a tap on a product into
 * an order. loadData() triggers autoRefresh, the refresh layout calls onRefresh(), and loadFlows()
 * fills the shared adapter and reopens every group. A child tap reads its product from that same
 * adapter and calls pay() with the product's price and type. pay() submits the order and, on
 * success, opens the returned pay URL.
 */
package com.dd.antss.ui.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.down.SolroLinBean;
import com.dd.antss.entity.down.PayBean;
import com.dd.antss.ui.v2.activity.V2RechargeFQAActivity;
import com.google.gson.Gson;

import app.utils.AppUtils;
import app.utils.ToastUtils;
import app.binding.BuyActivityBinding;
import app.api2.ApiRequest;
import app.api2.RequestCallback;
import solrolin.SolroLinAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Screen listing purchasable packages. Tapping a product requests an order, then opens the
 * returned pay URL. It is registered with refreshLayout through setOnRefreshListener(this), and its onRefresh() reloads the
 * list.
 */
public class SolroLinActivity extends BaseActivity<BuyActivityBinding> implements OnRefreshListener{
    public SolroLinAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_flow;
    }
    @Override
    public void initParams() {

    }
    @Override
    public void initData(@Nullable Bundle bundle) {

    }
    @Override
    public void initView() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new SolroLinAdapter(this);
        binding.expandableList.setAdapter(adapter);
        // getPlanList takes no page argument, so load-more is turned off and only pull-down
        // refresh reloads the list.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(this);

        binding.expandableList.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, l) -> {
            // Each tap submits its own order, with the product's price sent as the amount and its
            // type as the pay type.
            SolroLinBean.DataBean.Product child = adapter.getChild(groupPosition, childPosition);
            pay(child.getPrice(), child.getType());
            return true;
        });
    }
    @Override
    public void loadData() {
        // Goes through the refresh layout rather than calling loadFlows() directly, so the first
        // load shows the same spinner as a pull-down.
        binding.refreshLayout.autoRefresh();
    }
    @Override
    public void initListener() {
        binding.tipText.setOnClickListener(view -> {
            V2RechargeFQAActivity.start(SolroLinActivity.this);
        });
        // groups stay expanded; tapping a header does nothing
        binding.expandableList.setOnGroupClickListener((expandableListView, view, i, l) -> true);
    }
    @Override
    public Activity getHostActivity() {
        return this;
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFlows();
    }
    public final void loadFlows() {
        new ApiRequest().getPlanList(getHostActivity(), new RequestCallback() {
            @Override
            public void onFailure() {
                showNetError();
                // A failure shows the network error and still stops the spinner.
                binding.refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String json) {
                // finishRefresh runs before parsing, so a malformed response still ends the
                // refresh animation.
                binding.refreshLayout.finishRefresh();
                SolroLinBean bean = new Gson().fromJson(json, SolroLinBean.class);
                adapter.setData(bean.getData());
                // Each group index from 0 to size minus 1 is collapsed and then expanded, so every
                // group of the new data ends up open; an empty list expands nothing.
                for (int i = 0; i < bean.getData().size(); i++) {
                    binding.expandableList.collapseGroup(i);
                    binding.expandableList.expandGroup(i);
                }
            }
        });
    }
    /**
     * amount and paytype are sent as the strings the product holds, and the result arrives
     * asynchronously in the callback below.
     */
    public final void pay(String amount, String paytype) {
        new ApiRequest().submitOrder(getHostActivity(), amount, paytype, new RequestCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(String json) {
                PayBean payBean = new Gson().fromJson(json, PayBean.class);
                // an id of 0 means the order was refused; show the server message
                if (payBean.getId() == 0) {
                    ToastUtils.showToast(getHostActivity(),payBean.getMsg());
                    return;
                }
                // Only an order with a nonzero id reaches this point, and its pay URL is opened
                // through AppUtils.openUrl.
                String payUrl = payBean.getPayUrl();
                AppUtils.openUrl(payUrl, getHostActivity());
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Starts this screen from any activity, with no extras.
     */
    public static void launch(Activity context) {
        context.startActivity(new Intent(context, SolroLinActivity.class));
    }
}
