/*
 * Pages a caller-supplied list of fragments in a ViewPager, with tab titles taken from a parallel
 * list. The page count comes from the fragment list alone, and both lists are kept by reference
 * rather than copied here.
 */
package com.dd.antss.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FengViewPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    public FengViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // For any valid position, which is below fragments.size(), the modulo leaves the index
        // unchanged, so titles needs at least as many entries as fragments. With three fragments,
        // position 2 reads titles.get(2).
        return titles.get(position % fragments.size());
    }
}
