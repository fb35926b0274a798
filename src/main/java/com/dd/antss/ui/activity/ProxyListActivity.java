/*
 * Shows the proxy list screen as a tab layout backed by a view pager holding a single
 * PrivateFragment page. initParams creates the fragment and title lists, and initView fills them
 * through initTabs and wires up the adapter. initData sets up the toolbar with an up button that
 * closes the screen.
 */
package com.dd.antss.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.ui.adapter.FengViewPagerAdapter;
import com.dd.antss.ui.v2.fragment.PrivateFragment;

import app.binding.TabBindingBase;

import java.util.ArrayList;
import java.util.List;

public class ProxyListActivity extends BaseActivity<TabBindingBase> {
    public List<Fragment> fragments;
    public List<String> titles;

    public FengViewPagerAdapter pagerAdapter;

    /**
     * Started for a result with request code 1002, so the calling activity can recognise the
     * return in onActivityResult.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ProxyListActivity.class), 1002);
    }

    @Override
    public void initView() {
        initTabs();
    }

    /**
     * fragments and titles must already exist, since initParams creates them, or add throws. The
     * two lists stay index-aligned, so fragment 0 is shown under title 0.
     */
    public final void initTabs() {
        titles.add("蚂蚁专线");
        PrivateFragment privateFragment = new PrivateFragment();


        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titles.get(0)));
        fragments.add(privateFragment);

        pagerAdapter = new FengViewPagerAdapter(getSupportFragmentManager(), fragments, titles);

        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen instead of navigating to a parent.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_proxy_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initParams() {

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

}
