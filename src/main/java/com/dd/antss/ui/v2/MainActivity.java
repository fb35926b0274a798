/*
 * Runs the app's main screen: a drawer of account details and shortcuts, plus a pager of one or
 * two fragment tabs. User data comes from the "json_home_page" intent extra in initData, or from
 * fetchUser when no home data is present. Both routes go through saveUserPrefs, which stores the
 * fields in prefs, and then bindUserView, which fills the drawer. When home data is present,
 * showAlertAd starts a chain of dialogs: two optional ad popups, each opened from the previous
 * one's dismiss listener, and then the version notice. The activity stays registered with EventBus
 * from onCreate to onDestroy. A ProxyTag event switches to the second tab, and a ProxyStub event
 * fetches the user again without dialogs.
 */
package com.dd.antss.ui.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.down.UserBean;
import com.dd.antss.entity.v2.homepage.AlertAdsBean;
import com.dd.antss.entity.v2.homepage.HomeBean;
import com.dd.antss.tcpudp.core.LocalVpnService;
import com.dd.antss.ui.activity.WebActivity;
import com.dd.antss.ui.adapter.FengViewPagerAdapter;
import com.dd.antss.ui.dialog.ActivePop;
import com.dd.antss.ui.v2.activity.SessionActivity;
import com.dd.antss.ui.v2.activity.SettingsActivity;
import com.dd.antss.ui.v2.activity.V2AboutUsActivity;
import com.dd.antss.ui.v2.activity.V2CustomServiceActivity;
import com.dd.antss.ui.v2.activity.V2GiftCodeActivity;
import com.dd.antss.ui.v2.activity.V2MsgActivity;
import com.dd.antss.ui.v2.activity.V2RetrieveActivity;
import com.dd.antss.ui.v2.activity.V2ShareCodeActivity;
import com.dd.antss.ui.v2.fragment.AcceleratorFragment;
import com.dd.antss.ui.v2.fragment.RecommendAppFragment;
import com.dd.antss.widget.dialog.AnnouncementDialog;
import com.dd.antss.widget.dialog.HintDialog;
import com.google.gson.Gson;

import app.api2.ApiConfig;
import app.api2.ApiRequest;
import app.api2.RequestCallback;
import com.lxj.xpopup.XPopup;
import app.proxy.entity.ProxyStub;
import app.proxy.entity.ping.ProxyTag;
import app.util.ActivityNavigator;
import app.util.misc.UpdateChecker;
import app.utils.AppUtils;
import app.utils.LogUtils;
import app.utils.PrefsUtils;
import app.utils.StatusBarUtils;
import app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Most views come from ButterKnife bindings, so every bound field below is null until the base
 * class binds the layout returned by getLayoutId.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.act_v2_main_top_expert_iv)
    public ImageView actV2MainTopExpertIv;

    @BindView(R.id.left_msg_ll)
    public LinearLayout leftMsgLl;
    @BindView(R.id.left_msg)
    public TextView leftMsg;
    @BindView(R.id.left_msg_2_tv)
    public LinearLayout leftMsg2Tv;
    @BindView(R.id.left_group_2_tv)
    public LinearLayout leftGroup2Tv;
    @BindView(R.id.left_fqa_2_tv)
    public TextView leftFqa2Tv;
    @BindView(R.id.left_about_2_tv)
    public TextView leftAbout2Tv;
    @BindView(R.id.left_aff_tv)
    public TextView leftAffTv;
    @BindView(R.id.left_ver_2_tv)
    public TextView leftVer2Tv;
    @BindView(R.id.left_share_tv)
    public TextView leftShareTv;
    @BindView(R.id.left_language_tv)
    public TextView leftLanguageTv;
    @BindView(R.id.left_cs_tv)
    public TextView leftCsTv;
    @BindView(R.id.left_more)
    public TextView leftMore;
    @BindView(R.id.left_more_tv)
    public LinearLayout leftMoreTv;
    @BindView(R.id.top_func_iv)
    public ImageView topFuncIv;
    @BindView(R.id.left_more_content_ll)
    public LinearLayout leftMoreContentLl;
    @BindView(R.id.left_arrow_iv)
    public ImageView leftArrowIv;
    @BindView(R.id.left_login_tv)
    public TextView leftLoginTv;
    @BindView(R.id.left_date_tv)
    public TextView leftDateTv;
    @BindView(R.id.left_input_code_tv)
    public TextView leftInputCodeTv;
    @BindView(R.id.left_buy_tv)
    public TextView leftBuyTv;
    /**
     * Bound to left_marquee_tv; bindUserView picks its text from the sub_aff field, using
     * main_logout_2 when that field is "0" and main_logout otherwise.
     */
    @BindView(R.id.left_marquee_tv)
    public TextView v2LeftAcc90;
    @BindView(R.id.act_v2_main_content_ll)
    public LinearLayout actV2MainContentLl;
    @BindView(R.id.dl_main)
    public DrawerLayout dlMain;
    @BindView(R.id.act_v2_main_tab_layout)
    public TabLayout actV2MainTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.left_menu_tv)
    public ImageView leftMenuTv;
    @BindView(R.id.left_item_10)
    public LinearLayout leftItem10;
    @BindView(R.id.ll_main_drawer)
    public LinearLayout llMainDrawer;
    @BindView(R.id.v2_ll_main_drawer)
    public LinearLayout v2LlMainDrawer;

    /**
     * Both dialogs are built once and reused; see getHintDialog and getAnnouncementDialog.
     */
    public HintDialog hintDialog;
    public AnnouncementDialog announcementDialog;
    /**
     * Tracks whether the "more" section of the drawer is open; each click on left_more_tv flips it
     * and drives both that section's visibility and the arrow rotation.
     */
    public boolean leftMoreExpanded = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the existing task, so this
        // screen becomes the task root; NEW_TASK also lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public List<Fragment> fragments;
    public List<String> tabTitles;
    public FengViewPagerAdapter pagerAdapter;
    public HomeBean homeBean;
    public UserBean userBean;
    public TranslateAnimation showAnim, hideAnim;
    public Badge msgBadge;
    /**
     * Message state passed to V2MsgActivity: it starts at 0, bindUserView sets it to 2 when the
     * ticket hint has changed, and it is set to 1 once the message screen has been opened.
     */
    public int ticketState;

    @Override
    public void initView() {
        leftVer2Tv.setText(getString(R.string.v2_left_8, AppUtils.getVersionName(this)));
        // Slides a view from one full height above its place (-1.0 of its own height) down into
        // place over 500 ms; hideAnim below runs the same motion in reverse.
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(500);
        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
        hideAnim.setDuration(500);

        //设置左侧边栏数据
        String expired_desc_new = PrefsUtils.getStringValue(getHostActivity(), "expired_desc_new");
        // Shows the expiry text saved by the previous bindUserView, so the drawer has a value
        // before the network reply arrives.
        leftDateTv.setText(expired_desc_new);

        // setupTabs adds to fragments and tabTitles, so initParams must already have created those
        // lists.
        setupTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSecondTab(ProxyTag proxyTag) {
        // Page 1 exists only when setupTabs added the recommend tab; with a single page, ViewPager
        // clamps the index and stays on page 0.
        viewPager.setCurrentItem(1, true);
    }

    @Override
    public void initListener() {

    }

    /**
     * homeBean is still null only when initData found no home JSON in the extras; the fetch then
     * passes true, so the bind-phone dialog may still appear.
     */
    @Override
    public void loadData() {
        // 确保数据加载
        if (homeBean == null) fetchUser(true);
    }

    /**
     * The dialog is created on the first call only, so the content passed on later calls is
     * ignored while the cached dialog exists.
     */
    public final AnnouncementDialog getAnnouncementDialog(String content) {
        if (announcementDialog == null) {
            announcementDialog = new AnnouncementDialog(this, content);
        }
        return announcementDialog;
    }

    /**
     * Same caching as getAnnouncementDialog: the hint text from the first call stays for the life
     * of the activity.
     */
    public final HintDialog getHintDialog(String hintText) {
        if (hintDialog == null) {
            hintDialog = new HintDialog(this, hintText);
        }
        return hintDialog;
    }

    /**
     * Requires userBean and its data to be non-null, which both callers check first. It copies the
     * account and server fields into prefs so other screens and drawer clicks can read them, then
     * fills the drawer through bindUserView.
     */
    public final void saveUserPrefs(boolean showAlertAd) {
        PrefsUtils.setUserAff(getHostActivity(), userBean.getData().getAff());
        PrefsUtils.setUserAffCode(getHostActivity(), userBean.getData().getAff_code());
        PrefsUtils.put(getHostActivity(), "site_url", userBean.getSite_url());
        PrefsUtils.put(getHostActivity(), PrefsUtils.uploadImgTicketKey, userBean.getUpload_img_ticket());
        PrefsUtils.put(getHostActivity(), "invite_num", userBean.getData().getInvited_num());
        PrefsUtils.setSignDesc(getHostActivity(), userBean.getSign_desc());
        PrefsUtils.put(getHostActivity(), "sign_transfer_desc", userBean.getSign_transfer_desc());
        PrefsUtils.put(getHostActivity(), "sign_after_desc", userBean.getSign_after_desc());
        PrefsUtils.put(getHostActivity(), "sub_aff", userBean.getData().getSub_aff());
        PrefsUtils.put(getHostActivity(), "group_url", userBean.getData().getGroup_url());
        PrefsUtils.put(getHostActivity(), "official_web", userBean.getWeb_url());
        PrefsUtils.put(getHostActivity(), "email_add", userBean.getEmail());
        PrefsUtils.put(getHostActivity(), "question_url", userBean.getQuestion_url());

        bindUserView(userBean, showAlertAd);
    }

    /**
     * The first tab is always the accelerator page. Both fragments receive homeBean as it stands
     * when this method runs.
     */
    public final void setupTabs() {
        Bundle args = new Bundle();

        tabTitles.add(getString(R.string.home_title));
        actV2MainTabLayout.addTab(actV2MainTabLayout.newTab().setText(getString(R.string.home_title)));
        fragments.add(AcceleratorFragment.newInstance(homeBean));
        // The second tab depends on the "IS_GET_APP" pref; without it the tab strip is hidden and
        // the pager holds one page.
        if (PrefsUtils.getBooleanValue(getHostActivity(), "IS_GET_APP")) {
            tabTitles.add(getString(R.string.recommend_app));
            actV2MainTabLayout.addTab(actV2MainTabLayout.newTab().setText(tabTitles.get(1)));
            fragments.add(RecommendAppFragment.newInstance(homeBean));
        } else {
            actV2MainTabLayout.setVisibility(View.GONE);
        }

        pagerAdapter = new FengViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tab strip from the pager's adapter, so the tabs added by
        // hand above are replaced by the adapter's pages.
        actV2MainTabLayout.setupWithViewPager(viewPager);


    }

    /**
     * Sends the whole task to the background without finishing it, so returning to the app resumes
     * this screen as it was.
     */
    public final void moveToBackground() {
        moveTaskToBack(true);
    }

    /**
     * Requests user info. If the reply parses to a user with data, prefs are saved and the drawer
     * is refreshed; a null user or missing data shows the network error view instead.
     */
    public void fetchUser(boolean showAlertAd) {
        new ApiRequest().getUserInfo(this, false, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.log("用户 data:" + data);
                userBean = new Gson().fromJson(data, UserBean.class);
                if (userBean == null || userBean.getData() == null) {
                    MainActivity.this.showNetError();
                } else {
                    saveUserPrefs(showAlertAd);
                }
            }

            // Failure and finish do nothing, so a failed request leaves the drawer showing its
            // last values.
            @Override
            public void onFailure() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Rotates the arrow about its centre over 500 ms: from 0 to 90 degrees when rotate is true
     * (expanding), and from 90 back to 0 when it is false.
     */
    public void rotateArrow(ImageView arrowIv, boolean rotate) {
        float centerXR = arrowIv.getWidth() / 2f;
        float centerYR = arrowIv.getHeight() / 2f;

        float fromDegrees = 90f;
        float toDegrees = 0f;
        if (rotate) {
            fromDegrees = 0f;
            toDegrees = 90f;
        }

        RotateAnimation rotateAnimation =
                new RotateAnimation(fromDegrees, toDegrees, centerXR, centerYR);
        rotateAnimation.setDuration(500L);
        // fillAfter keeps the final angle; without it the arrow would jump back to its layout
        // rotation when the animation ends.
        rotateAnimation.setFillAfter(true);
        arrowIv.startAnimation(rotateAnimation);
    }

    /**
     * Requires userBean.getData() to be non-null and its username, sub_aff and invited_by to be
     * non-null strings, since equals is called on them directly.
     */
    public final void bindUserView(UserBean userBean, boolean showAlertAd) {
        leftBuyTv.setVisibility(View.VISIBLE);
        // An empty username means no login: the login prompt is shown and is_mobile is cleared, so
        // the "user_name" pref below stores an empty string. Otherwise the number is shown through
        // AppUtils.maskMiddle.
        if (userBean.getData().getUsername().equals("")) {
            leftLoginTv.setText(getString(R.string.left_login_hint));
            userBean.getData().setIs_mobile("");
        } else {
            leftLoginTv.setText(AppUtils.maskMiddle(userBean.getData().getIs_mobile()));
        }

        PrefsUtils.put(getHostActivity(), "user_name", userBean.getData().getIs_mobile());
        leftInputCodeTv.setText("");//置空等待获取

        userBean.getData().getVip_day();
        String expired_desc_new = userBean.getData().getExpire_description();
        // The expiry text is saved so that initView can show it on the next launch.
        PrefsUtils.put(getHostActivity(), "expired_desc_new", expired_desc_new);
        leftDateTv.setText(expired_desc_new);

        // 绑定手机号
        if (showAlertAd && userBean.getNotice_bind_phone() != 0) {
            // The dialog is shown only on flows that asked for alerts (home data or loadData), and
            // only when the server sets notice_bind_phone to a nonzero value.
            hintDialog = getHintDialog(userBean.getBind_mobile_desc());
            hintDialog.show();
        }

        // 工单提示有变化时显示消息小圆点
        if (userBean.getTicket_hint() != null) {
            String ticketHint = userBean.getTicket_hint();
            // The stored "TicketHint" changes only when the message row is clicked, so every fetch
            // until then shows the dot again and keeps ticketState at 2.
            if (!ticketHint.equals(PrefsUtils.getStringValue(getHostActivity(), "TicketHint"))) {
                msgBadge.setBadgeText("");
                ticketState = 2;
            }
        }

        //设置用户账号
        if (userBean.getData().getSub_aff().equals("0")) {
            // sub_aff equal to "0" selects main_logout_2; any other value selects main_logout.
            v2LeftAcc90.setText(getString(R.string.main_logout_2));
        } else {
            v2LeftAcc90.setText(getString(R.string.main_logout));
        }
        //兑换码
        if (userBean.getData().getInvited_by().equals("0")) {
            // invited_by equal to "0" means no invite code has been entered yet: the placeholder
            // is shown, and onViewClicked compares against that placeholder to decide whether the
            // code screen may open. Otherwise the inviter is shown with the left_aff format.
            leftInputCodeTv.setText(getString(R.string.v2_left_acc_4));
        } else {
            leftInputCodeTv.setText(getString(R.string.left_aff, userBean.getData().getInvited_by()));
        }
    }

    /**
     * First link of the dialog chain; it requires homeBean and its data to be non-null. A hidden
     * or missing ad goes straight to showAlertAd2, so the later dialogs still appear.
     */
    public final void showAlertAd() {
        // 广告弹窗
        boolean show = homeBean.getData().getAlert_ad() != null && homeBean.getData().getAlert_ad().show;
        if (show) {
            AlertAdsBean alertAd = homeBean.getData().getAlert_ad();
            final ActivePop activePop = new ActivePop(this, alertAd);
            // The next dialog is opened from the dismiss listener, so the popups appear one at a
            // time instead of stacking.
            activePop.setDismissListener(this::showAlertAd2);
            new XPopup.Builder(this).asCustom(activePop);
            activePop.show();
        } else showAlertAd2();
    }

    /**
     * Second ad popup. When it is shown, its dismissal opens the version notice; when it is absent
     * or hidden, the notice opens at once.
     */
    public final void showAlertAd2() {
        boolean show = homeBean.getData().getAlert_ad_2() != null && homeBean.getData().getAlert_ad_2().show;
        if (show) {
            AlertAdsBean alertAd = homeBean.getData().getAlert_ad_2();
            ActivePop activePop = new ActivePop(this, alertAd);
            activePop.setDismissListener(this::showApkUpdateDialog);
            new XPopup.Builder(this).asCustom(activePop);
            activePop.show();
        } else showApkUpdateDialog();
    }

    /**
     * Last link of the chain. It shows the announcement only when apk_version.mstatus is anything
     * other than "0"; formatting or show errors are caught and only logged.
     */
    public final void showApkUpdateDialog() {
        // 自定义内容弹窗
        HomeBean.DataBean.ApkVersionBean apk_version = homeBean.getData().getApk_version();
        if (!apk_version.getMstatus().equals("0")) {
            try {
                String content = formatMessage(apk_version.getMessage());
                getAnnouncementDialog(content).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns each "#" into a line break. For example, "a#b" splits into ["a","b"], builds "a\nb\n",
     * and is cut before the last "\n" to give "a\nb". Empty input gives "\n" and then "". Trailing
     * empty parts are dropped by split, so "a#" gives "a".
     */
    public final String formatMessage(String content) {
        StringBuilder contentBuilder = new StringBuilder();
        for (String part : content.split("#")) {
            contentBuilder.append(part + "\n");
        }
        // Every part adds one "\n", so lastIndexOf always finds one and only that final break is
        // removed.
        return contentBuilder.substring(0, contentBuilder.lastIndexOf("\n"));
    }

    @Override
    public boolean useDataBinding() {
        return false;
    }

    @Override
    public Activity getHostActivity() {
        return MainActivity.this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and removed in onDestroy, so the two @Subscribe methods
        // receive events only while the activity exists; ThreadMode.MAIN runs them on the UI
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back first pops one entry from the fragment back stack when there is any. With an empty
     * stack, the task is moved to the background instead of finishing the activity, and the key
     * event is consumed by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() != 0) {
                fm.popBackStack();
                return false;
            }
            moveToBackground();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.top_func_iv, R.id.left_menu_tv, R.id.act_v2_main_top_expert_iv, R.id.left_msg_ll, R.id.left_group_2_tv,
            R.id.left_fqa_2_tv, R.id.left_about_2_tv, R.id.left_aff_tv, R.id.left_ver_2_tv, R.id.left_share_tv, R.id.left_language_tv,
            R.id.left_cs_tv, R.id.left_more_tv, R.id.left_input_code_tv, R.id.left_login_tv, R.id.left_buy_tv, R.id.left_item_10})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_item_10:
                SessionActivity.start(this);
                break;
            case R.id.act_v2_main_top_expert_iv:
                // Settings open only while LocalVpnService is not running; otherwise a toast asks
                // the user to disconnect and try again.
                if (!LocalVpnService.IsRunning) {
                    ActivityNavigator.startActivity(getHostActivity(), SettingsActivity.class);
                } else {
                    ToastUtils.showToast(getHostActivity(), getString(R.string.dis_connect_try_again));
                }
                break;
            //关闭左侧栏
            case R.id.left_menu_tv:
                dlMain.closeDrawers();
                break;
            //开启左侧栏
            case R.id.top_func_iv:
                dlMain.openDrawer(Gravity.START);
                break;
            case R.id.left_msg_ll:
                // 跳转消息 消息按钮小圆点
                if (userBean != null && userBean.getTicket_hint() != null) {
                    // Saving the current hint marks it as seen, so bindUserView will not show the
                    // dot again until the server sends a different hint.
                    PrefsUtils.put(getHostActivity(), "TicketHint", userBean.getTicket_hint());
                }
                // hide(false) removes the dot without an animation.
                msgBadge.hide(false);
                V2MsgActivity.startWithType(getHostActivity(), ticketState);
                // The state is passed on before being reset to 1, so the message screen receives 2
                // only on the first open after a change.
                ticketState = 1;
                break;
            case R.id.left_group_2_tv:
                // 跳转群组
                AppUtils.openUrl(PrefsUtils.getStringValue(getHostActivity(), "group_url"),getHostActivity());
                break;
            case R.id.left_fqa_2_tv:
                // 常见问题 跳转web页面
                WebActivity.start(getHostActivity(), PrefsUtils.getStringValue(getHostActivity(), "question_url"),
                        "", getString(R.string.v2_left_9));
                break;
            case R.id.left_about_2_tv:
                //关于我们
                V2AboutUsActivity.start(getHostActivity());
                break;
            case R.id.left_aff_tv:
                V2GiftCodeActivity.start(this, "兑换码");
                break;
            case R.id.left_ver_2_tv:
                // 手动版本更新
                UpdateChecker.checkForUpdate(getHostActivity(), ApiConfig.primaryUrl, true);
                break;
            case R.id.left_share_tv:
                // 分享给朋友
                V2ShareCodeActivity.start(getHostActivity());
                break;
            case R.id.left_language_tv:
                // 语言
                ActivityNavigator.startActivity(getHostActivity(), LanguageActivity.class);
                break;
            case R.id.left_cs_tv:
                // 客服
                V2CustomServiceActivity.start(getHostActivity());
                break;
            case R.id.left_more_tv:
                // 展开更多
                leftMoreExpanded = !leftMoreExpanded;
                leftMoreContentLl.setVisibility(leftMoreExpanded ? View.VISIBLE : View.GONE);
                rotateArrow(leftArrowIv, leftMoreExpanded);
                break;
            case R.id.left_buy_tv:
                SolroLinActivity.launch(this);
                break;
            case R.id.left_input_code_tv:
                // 输入兑换码
                if (leftInputCodeTv.getText().equals(getString(R.string.v2_left_acc_4))) {
                    // Opens the code screen only while the placeholder set in bindUserView is
                    // still showing; otherwise a toast reports that an invite code was already
                    // entered.
                    V2GiftCodeActivity.start(this, getString(R.string.v2_exchange_title_1));
                } else {
                    ToastUtils.showToast(this, "已经输入过邀请码");
                }
                break;
            case R.id.left_login_tv:
                // 登陆
                V2RetrieveActivity.start(this);
                break;
        }
    }


    /**
     * The drawer status-bar colour, with alpha 0, is applied again each time the window gains or
     * loses focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtils.setColorForDrawer(getHostActivity(), dlMain, getResources().getColor(R.color.v2_color_theme_start), 0);
    }

    /**
     * Refetches the user with alerts off, so a proxy change refreshes the drawer without showing
     * the bind-phone dialog again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUser(ProxyStub proxyStub) {
        fetchUser(false);
    }

    /**
     * Binds the message badge to leftMsg with a vertical offset of 10, then handles the home JSON
     * extra when one is passed.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setColorNoTranslucentForDrawer(getHostActivity(), dlMain, getResources().getColor(R.color.v2_color_theme_start));
        Bundle bundle = getIntent().getExtras();
        QBadgeView badgeView = new QBadgeView(this);
        badgeView.bindTarget(leftMsg);
        msgBadge = badgeView;
        badgeView.setGravityOffset(0, 10, true);
        // Without extras, or without "json_home_page", homeBean stays null, and loadData fetches
        // the user instead.
        if (null != bundle) {
            String allData = bundle.getString("json_home_page");
            if (allData != null) {
                homeBean = new Gson().fromJson(allData, HomeBean.class);
                // The user comes embedded in the home data here. Prefs are only saved when it and
                // its data are present, as saveUserPrefs expects.
                userBean = homeBean.getData().getHome();
                // The dialog chain starts before the prefs are saved, and it runs even when the
                // embedded user or its data is missing.
                showAlertAd();
                if (userBean != null && userBean.getData() != null) {
                    saveUserPrefs(true);
                }
            }
        }
    }

    /**
     * Creates the lists that setupTabs fills, so this must run before initView.
     */
    @Override
    public void initParams() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
    }

}
