/*
 * Shows web apps below an ad banner, taken from one of two sources. The first is the HomeBean
 * passed in the arguments under "flow", which initData shows at once; the second is the recommend
 * list that loadRecommend fetches. loadData fetches only when there was no HomeBean, while
 * pull-to-refresh always fetches. After a successful fetch, appData replaces homeBean as the
 * source of the rows and of the banner's click URLs. Row taps go through openApp, which reports
 * the click and then launches the package or opens the URL.
 */
package com.dd.antss.ui.v2.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.android.tnaant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd.antss.base.BaseFragment;
import com.dd.antss.entity.down.AppDetail;
import com.dd.antss.entity.down.RecommendBean;
import com.dd.antss.entity.v2.homepage.HomeBean;
import com.dd.antss.ui.v2.adapter.WebAppAdapter;
import com.dd.antss.widget.glide.GlideImageLoader;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import app.binding.AbstractRefreshListBinding;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.api2.ApiRequest;
import app.utils.AppUtils;

public class RecommendWebFragment extends BaseFragment<AbstractRefreshListBinding> {


    public Banner banner;
    public WebAppAdapter adapter;
    /**
     * Stays null until loadRecommend succeeds; the banner click uses this to choose between
     * appData and homeBean.
     */
    public RecommendBean.DataBean appData;


    @Override
    public int getLayoutId() {
        return R.layout.frag_web;
    }

    @Override
    public void initView() {

    }

    /**
     * Read from the "flow" argument in initData; when it is null, loadData schedules a fetch.
     */
    public HomeBean homeBean;

    @Override
    public void initListener() {
        // Every pull-to-refresh fetches the list again, whether or not home data was given.
        binding.refreshLayout.setOnRefreshListener(layout -> loadRecommend());
        binding.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                openApp(position);
            }
        });
    }

    @Override
    public void initData() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_app, null, false);
        banner = header.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);


        // There may be no arguments at all, and then homeBean stays null.
        if (getArguments() != null) {

            homeBean = getArguments().getParcelable("flow");
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WebAppAdapter();
        adapter.addHeaderView(header);
        binding.recyclerView.setAdapter(adapter);
        if (homeBean != null) {
            try {

                // The own list replaces the rows and the publicc list is appended after it. A null
                // anywhere in this chain throws, and the catch swallows it, leaving the rows as
                // they were.
                banner.setImages(homeBean.getData().getAds().getAd());
                adapter.replaceData(homeBean.getData().getAds().getApp().getOwn());
                if (homeBean.getData().getAds().getApp().getPublicc() != null) {
                    adapter.addData(homeBean.getData().getAds().getApp().getPublicc());
                }
            } catch (Exception e) {
                e.getStackTrace();

            }

        }

        // Started even without home data. loadRecommend sets the images later and starts it again.
        banner.start();

        banner.setOnBannerListener(position -> {
            // 无首页数据或下拉刷新后，广告来自网络加载的 appData
            String url = appData == null
                    ? homeBean.getData().getAds().getAd().get(position).getHttp_url()
                    : appData.getAd().get(position).getHttp_url();
            AppUtils.openUrl(url, getActivity());
        });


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
        // Auto-play follows onStart and onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void loadData() {


        // The page loads from the network only when there is no home data, and then 800 ms later.
        // Pull-to-refresh calls loadRecommend in either case.
        if (homeBean == null) {
            new Handler().postDelayed(() -> {
                loadRecommend();
            }, 800);
        }


    }

    public final void loadRecommend() {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.getRecommendList(getContext(), new RequestCallback() {
            @Override
            public void onSuccess(String res) {
                try {
                    // The spinner is stopped before parsing, so it ends even if parsing throws.
                    binding.refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Gson gson = new Gson();
                RecommendBean recommendBean = gson.fromJson(res, RecommendBean.class);
                appData = recommendBean.getData();
                // The banner is hidden when the response has no ads and shown again when it does.
                if (appData.getAd() == null || appData.getAd().isEmpty()) {
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setImages(appData.getAd());
                    banner.setVisibility(View.VISIBLE);
                }
                banner.start();

                // setNewData drops every current row, including those that came from homeBean,
                // before the publicc list is appended.
                adapter.setNewData(appData.getApp().getOwn());
                if (appData.getApp().getPublicc() != null) {
                    adapter.addData(appData.getApp().getPublicc());
                }
            }

            @Override
            public void onFailure() {
                // On failure the spinner is also stopped, after the network error is shown.
                showNetError();
                try {
                    binding.refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });
    }


    public final void recordClick(String id, String type) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.reportClick(getActivity(), id, type, null);
    }

    public final void openApp(int position) {
        // Every WebAppAdapter item is an AppDetail, so there are no header rows to skip here.
        AppDetail detail = adapter.getItem(position);

        recordClick(detail.getId(), "app");

        // Without a package name the app is opened as a link; otherwise it is launched by its
        // package name.
        if (detail.getPkgName() == null) {//直链
            AppUtils.openUrl(detail.getHttp_url(), getActivity());
        } else {
            AppUtils.launchApp(getContext(), detail.getPkgName());
        }
    }
}
