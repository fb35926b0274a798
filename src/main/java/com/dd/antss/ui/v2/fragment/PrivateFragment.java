/*
 * Shows two ProxyListFragment pages in a ViewPager linked to a TabLayout. Each page gets a
 * different line_type argument, and both share the title list with the tabs. initView creates the
 * lists, and it must run before initData fills them.
 */
package com.dd.antss.ui.v2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.tnaant.R;
import com.dd.antss.base.BaseFragment;
import com.dd.antss.ui.adapter.FengViewPagerAdapter;

import app.binding.PrivateTabBindingBase;

import java.util.ArrayList;
import java.util.List;

//线路
public class PrivateFragment extends BaseFragment<PrivateTabBindingBase>{
    public List<Fragment> fragments;
    public List<String> titles;
    public FengViewPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public boolean shouldLoad() {
        return false;
    }

    @Override
    public void initData() {
        // Title order matches the page order below: index 0 is the outChina page, index 1 the
        // notFree page.
        titles.add("出国线路");
        titles.add("付费线路");


        Fragment outChinaFragment = new ProxyListFragment();
        Bundle outChinaArgs = new Bundle();
        outChinaArgs.putString("line_type","outChina");
        outChinaFragment.setArguments(outChinaArgs);


        Fragment notFreeFragment = new ProxyListFragment();
        Bundle notFreeArgs = new Bundle();
        notFreeArgs.putString("line_type","notFree");
        notFreeFragment.setArguments(notFreeArgs);
        // These hand-made tabs are replaced when setupWithViewPager below rebuilds the tabs from
        // the pager adapter.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titles.get(0)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titles.get(1)));
        // The adapter takes both lists, so fragments must be added in the same order as titles.
        fragments.add(outChinaFragment);
        fragments.add(notFreeFragment);

        pagerAdapter = new FengViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is above the two pages, so both stay alive once created.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void initBinding() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_private;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {

    }
}
