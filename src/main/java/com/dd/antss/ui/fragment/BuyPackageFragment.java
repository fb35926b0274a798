/*
 * Fetches the plan list from ApiRequest.getPlanList and shows it in an expandable list with every
 * group open, plus a tip text. loadData() starts an automatic refresh, the refresh layout calls
 * onRefresh(), and that runs loadSolroLin(). Its callback fills the adapter, sets the tip and ends
 * the refresh animation. The adapter and refresh listener created in initView() are used on that
 * path, so they must exist before the first refresh.
 */
package com.dd.antss.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.tnaant.R;
import com.dd.antss.base.BaseFragment;
import com.dd.antss.entity.down.SolroLinBean;
import com.google.gson.Gson;

import app.binding.BuyBindingBase;
import app.api2.ApiRequest;
import app.api2.RequestCallback;
import solrolin.SolroLinAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Lists purchasable packages in an expandable list. It is registered with refreshLayout through
 * setOnRefreshListener(this), and its onRefresh() reloads the list.
 */
public class BuyPackageFragment extends BaseFragment<BuyBindingBase> implements OnRefreshListener {
    public SolroLinAdapter adapter;
    @Override
    public void initBinding() {

    }
    @Override
    public int getLayoutId() {
        return R.layout.frag_buy;
    }
    @Override
    public void initData() {

    }
    @Override
    public void initView() {
        // One adapter serves the whole fragment; each load replaces its data.
        adapter = new SolroLinAdapter(getContext());
        binding.listView.setAdapter(adapter);
        // Turns load-more off before registering this fragment through setOnRefreshListener.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(this);
        adapter.setOnChildClickListener(new SolroLinAdapter.OnChildClickListener() {

        });
    }
    @Override
    public void initListener() {
        // groups stay expanded; tapping a header does nothing
        binding.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }
    @Override
    public void loadData() {
        // autoRefresh shows the refresh animation and calls onRefresh(), so the first load takes
        // the same path as a pull-down.
        binding.refreshLayout.autoRefresh();
    }
    @Override
    public boolean shouldLoad() {
        return false;
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadSolroLin();
    }
    public final void loadSolroLin() {
        new ApiRequest().getPlanList(getActivity(), new RequestCallback() {
            @Override
            public void onFailure() {
                showNetError();
                // The spinner is stopped on failure too, or it would keep spinning.
                binding.refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String json) {
                // The refresh ends before parsing, so a parse exception does not leave the spinner
                // running.
                binding.refreshLayout.finishRefresh();
                SolroLinBean bean = new Gson().fromJson(json, SolroLinBean.class);
                binding.tipText.setText(bean.getTip());
                adapter.setData(bean.getData());
                // Collapsing and then expanding each index from 0 to size minus 1 leaves every
                // group of the new data open; with an empty list the loop does nothing.
                for (int i = 0; i < bean.getData().size(); i++) {
                    binding.listView.collapseGroup(i);
                    binding.listView.expandGroup(i);
                }
            }
        });
    }
}
