/*
 * Lists launchable apps using the shared AppProxyManager.Instance.mlistAppInfo. initView sets up
 * the toolbar, then refills that list on an io thread and builds the AppListAdapter there. Back on
 * the main thread, it attaches the adapter and fast scroller and swaps the loading view for the
 * list. The toolbar's up arrow finishes the screen.
 */
package com.dd.antss.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.tcpudp.core.AppInfo;
import com.dd.antss.tcpudp.core.AppProxyManager;
import com.futuremind.recyclerviewfastscroll.FastScroller;

import apps.AppListAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class AppManager extends BaseActivity {


    public AppListAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;
    public FastScroller fastScroller;


    @Override
    public void initView() {
        // The title is cleared and the up arrow enabled; its taps arrive in onOptionsItemSelected
        // as android.R.id.home.
        Toolbar toolbar = findViewById(R.id.layout_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadingView = findViewById(R.id.loading);


        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fastScroller = findViewById(R.id.fastscroller);

        // The observable emits no items, only completion; its work is the side effect on the
        // shared list. Because the adapter is built after loading, it exists by the time
        // onComplete runs on the main thread.
        Observable.create(new ObservableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppInfo>> emitter) {
                loadInstalledApps();
                adapter = new AppListAdapter();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AppInfo> value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        recyclerView.setAdapter(adapter);
                        fastScroller.setRecyclerView(recyclerView);
                        /*去除动画*/
                        recyclerView.setAlpha(0f);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.animate().alpha(1f).setDuration(1);
                        // The loading view becomes GONE only when its fade ends, so until then it
                        // still takes part in layout.
                        loadingView.animate().alpha(0f).setDuration(1).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                loadingView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                });

    }


    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_apps;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {






    }

    @Override
    public void loadData() {

    }

    @Override
    public void initParams() {

    }




    /**
     * Runs on the io thread from initView. The shared list is cleared and refilled in display-name
     * order, and nothing is loaded when it is null. Each launcher activity gives one entry with
     * its label and icon, so a package with two launcher activities appears twice.
     */
    public void loadInstalledApps() {
        PackageManager pm = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        // Sorting uses the labels PackageManager shows, and entries are added in that order.
        Collections.sort(pkgAppsList, new ResolveInfo.DisplayNameComparator(pm));

        List<AppInfo> appInfos = AppProxyManager.Instance.mlistAppInfo;

        if (appInfos != null) {
            appInfos.clear();

            for (ResolveInfo appInfo : pkgAppsList) {

                String pkgName = appInfo.activityInfo.packageName;
                String appLabel = appInfo.loadLabel(pm).toString();
                Drawable icon = appInfo.loadIcon(pm);
                AppInfo item = new AppInfo();
                item.setAppLabel(appLabel);
                item.setPkgName(pkgName);
                item.setAppIcon(icon);
                // Entries whose package equals the package_name string resource are left out; the
                // comparison uses that resource, not getPackageName().
                if (!item.getPkgName().equals(getString(R.string.package_name)))
                    AppProxyManager.Instance.mlistAppInfo.add(item);
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initListener() {

    }

    /**
     * Only the up arrow is handled here; other items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
