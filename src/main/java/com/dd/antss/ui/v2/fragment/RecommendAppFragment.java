/*
 * Shows recommended apps under a banner header. loadData requests the recommend list, puts the ads
 * into the banner (hiding it when there are none) and turns the app lists into section rows
 * through buildItems; pull-to-refresh runs loadData again. Banner taps go by ad type to
 * SolroLinActivity, to the share code screen or to the ad's URL. Row taps go through openApp,
 * which reports the click and then launches the package or opens the URL. The banner is created in
 * initData, so initData must run before initListener, onStart and onStop use it.
 */
package com.dd.antss.ui.v2.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd.antss.base.BaseFragment;
import com.dd.antss.entity.down.AppDetail;
import com.dd.antss.entity.down.RecommendAppBean;
import com.dd.antss.entity.down.RecommendBean;
import com.dd.antss.entity.v2.homepage.HomeBean;
import com.dd.antss.ui.adapter.RecommendAdapter;
import com.dd.antss.ui.v2.SolroLinActivity;
import com.dd.antss.ui.v2.activity.V2ShareCodeActivity;
import com.dd.antss.widget.glide.GlideImageLoader;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import app.binding.AbstractListRefreshBinding;
import app.api2.CallbackUtils;
import app.api2.ApiRequest;
import app.api2.RequestCallback;
import app.utils.AppUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppFragment extends BaseFragment<AbstractListRefreshBinding>
        implements OnRefreshListener {


    /**
     * The banner lives in the header view that initData inflates, not in the fragment layout.
     */
    public Banner banner;
    /**
     * Holds RecommendAppBean rows, which are either section headers or app rows.
     */
    public RecommendAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.frag_recommend_app;
    }

    @Override
    public void initView() {
    }

    /**
     * Returns null for null data, and loadData then keeps the current rows. Otherwise it adds the
     * "own" section and then the "publicc" section, each as a header row followed by one row per
     * app; a null list skips its section, while an empty list still adds the header. For example,
     * 2 own apps and a null publicc list give 3 rows.
     */
    public List<RecommendAppBean> buildItems(RecommendBean.DataBean.App data) {

        if (data == null) return null;

        List<RecommendAppBean> items = new ArrayList<>();

        if (data.getOwn() != null) {
            items.add(new RecommendAppBean(true, getString(R.string.app_group_1)));
            for (int i = 0; i < data.getOwn().size(); i++) {
                items.add(new RecommendAppBean(data.getOwn().get(i)));

            }
        }


        if (data.getPublicc() != null) {
            items.add(new RecommendAppBean(true, getString(R.string.app_group_2)));
            for (int i = 0; i < data.getPublicc().size(); i++) {
                items.add(new RecommendAppBean(data.getPublicc().get(i)));
            }
        }

        return items;

    }

    @Override
    public void initListener() {
        binding.refreshLayout.setOnRefreshListener(this);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions index appData.getAd(), which loadData fills; the banner only has
                // images after a load.
                int type = appData.getAd().get(position).getType();
                if (type == 1) {
                    SolroLinActivity.launch(getActivity());
                } else if (type == 2) {
                    V2ShareCodeActivity.start(getActivity());
                } else {
                    // Only URL ads are reported, with the type "ads".
                    String url = appData.getAd().get(position).getHttp_url();
                    recordClick(appData.getAd().get(position).getId(), "ads");
                    AppUtils.openUrl(url, getActivity());
                }
            }
        });
        // Both child-view taps and whole-row taps go to openApp, which ignores section header
        // rows.
        binding.recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                openApp(position);
            }
        });

        binding.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                openApp(position);
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData();
    }

    @Override
    public void initData() {
        // Load-more is off, so pull-to-refresh is the only gesture that reloads.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableRefresh(true);

        // The header is inflated without a parent and then handed to the adapter, so the banner
        // scrolls with the list.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_recommed_header, null, false);
        banner = header.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);


        adapter = new RecommendAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        adapter.addHeaderView(header);

    }

    @Override
    public boolean shouldLoad() {
        return false;
    }

    @Override
    public void initBinding() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play follows onStart and onStop, so the banner does not cycle while the fragment is
        // stopped.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void loadData() {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.getRecommendList(getActivity(), new RequestCallback() {
            @Override
            public void onSuccess(String res) {
                binding.refreshLayout.finishRefresh();
                Gson gson = new Gson();
                RecommendBean recommendBean = gson.fromJson(res, RecommendBean.class);
                // appData is kept so banner clicks can look up the ad at the tapped position.
                appData = recommendBean.getData();
                if (appData.getAd() == null || appData.getAd().isEmpty()) {
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setImages(appData.getAd());
                    banner.setVisibility(View.VISIBLE);
                }
                // start is called whether or not there are ads, after the visibility has been set.
                banner.start();
                List<RecommendAppBean> recommendAppBeans = buildItems(appData.getApp());
                // buildItems returns null only when the response has no app section, and then the
                // current rows stay.
                if (recommendAppBeans != null) {
                    adapter.replaceData(recommendAppBeans);
                }


            }

            @Override
            public void onFailure() {
                showNetError();
            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });
    }

    public RecommendBean.DataBean appData;

    /**
     * The report is sent with a null callback, so its result is ignored.
     */
    public final void recordClick(String id, String type) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.reportClick(getActivity(), id, type, null);
    }

    public final void openApp(int position) {
        // Section header rows carry a null t, which is how openApp tells them apart from app rows.
        AppDetail detail = adapter.getItem(position).t;
        // Section header rows carry no app.
        if (detail == null) return;

        recordClick(detail.getId(), "app");

        // An app without a package name is opened as a URL; otherwise it is launched by its
        // package name.
        if (detail.getPkgName() == null) {
            AppUtils.openUrl(detail.getHttp_url(), getActivity());
        } else {
            AppUtils.launchApp(getContext(), detail.getPkgName());
        }
    }

    public static RecommendAppFragment newInstance(HomeBean homeBean) {
        Bundle args = new Bundle();
        // The arguments are always set, but they hold "flow" only when a HomeBean is given.
        if (homeBean != null) {
            args.putParcelable("flow", homeBean);
        }

        RecommendAppFragment fragment = new RecommendAppFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
