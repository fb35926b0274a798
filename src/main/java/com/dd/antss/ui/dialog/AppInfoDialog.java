/*
 * Full-screen dialog fragment that shows one tab holding a RecommendWebFragment inside a
 * ViewPager. onCreate() sets a title-less style, and onCreateView() inflates the layout into
 * rootView. onViewCreated() then builds the pager, tab strip and close button from rootView, so
 * rootView must be set before it runs. show() adds the dialog only when no fragment with that tag
 * is already in the manager.
 */
package com.dd.antss.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.tnaant.R;
import com.dd.antss.ui.adapter.FengViewPagerAdapter;
import com.dd.antss.ui.v2.fragment.RecommendWebFragment;

import java.util.ArrayList;
import java.util.List;

public class AppInfoDialog extends DialogFragment {

    public ViewPager viewPager;
    public FengViewPagerAdapter pagerAdapter;
    public List<String> titles;
    public List<Fragment> fragments;
    public View rootView;
    public View.OnClickListener dismissListener;
    public TabLayout tabLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.appinfodialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's params are not applied against a
        // container; onStart() sizes the window instead.
        rootView = inflater.inflate(R.layout.dialog_appinfo, null, false);
        return rootView;
    }

    /**
     * The listener registered through setDismissListener runs on every dismissal, whether from the
     * close button or from a cancel. It receives the fragment's root view.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != dismissListener) {
            dismissListener.onClick(getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the dialog window exists, and stretches it to fill the screen
        // both ways.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second call with a tag already held by the manager does nothing, so only one copy is
        // added.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = rootView.findViewById(R.id.view_pager);
        tabLayout = rootView.findViewById(R.id.tab_app);
        ImageView closeButton = rootView.findViewById(R.id.iv_close);
        setCancelable(true);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add(getString(R.string.recommend_app));
        Fragment webFragment = new RecommendWebFragment();
        // The dialog's own arguments are handed on unchanged to the web fragment; with no
        // arguments it gets none.
        if (getArguments()!=null){
            webFragment.setArguments(getArguments());
        }
        fragments.add(webFragment);
        pagerAdapter = new FengViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // dismissAllowingStateLoss lets the close button work even after the host state has been
        // saved, where a plain dismiss() would throw.
        closeButton.setOnClickListener(view1 -> dismissAllowingStateLoss());
    }

    /**
     * Sets the callback that runs on dismissal.
     */
    public void setDismissListener(View.OnClickListener l) {
        this.dismissListener = l;
    }
}
