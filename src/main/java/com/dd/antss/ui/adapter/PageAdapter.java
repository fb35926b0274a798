/*
 * Supplies the fragments for a two-tab pager, creating each one on first request and caching it by
 * position so later calls return the same instance. The page count comes from pageCount, which
 * starts at 0 and must be set by the caller before any page appears.
 */
package com.dd.antss.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dd.antss.ui.v2.fragment.AcceleratorFragment;
import com.dd.antss.ui.v2.fragment.RecommendAppFragment;

import java.util.HashMap;

public class PageAdapter extends FragmentPagerAdapter {

    public int pageCount;

    public HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

    protected PageAdapter(FragmentManager fm) {
        super(fm);
    }

    public final Fragment getFragment(int position) {
        Fragment fragment = fragmentCache.get(position);

        if (fragment == null) {
            // Only positions 0 and 1 match a case. For any other position fragment stays null, and
            // that null is what gets cached and returned.
            switch (position) {

                case 0:
                    fragment = AcceleratorFragment.newInstance(null);
                    break;
                case 1:
                    fragment = new RecommendAppFragment();
                    break;

            }

            fragmentCache.put(position, fragment);
        }

        return fragment;
    }


    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the accelerator title, and every other position gets the
        // recommended-apps title.
        return position == 0 ? "加速器" : "推荐应用";
    }
}
