/*
 * Connects MainActivity's fields to the views of an inflated layout, wires click handling, and
 * clears those fields again on demand. The constructor looks up each view in source by resource
 * id, casts it to the field's declared type and stores it on the target. Views that take clicks
 * also get a DebouncingOnClickListener that forwards to target.onViewClicked. unbind() may be
 * called once after construction: it releases the activity and nulls every field the constructor
 * filled. Every lookup is required, so source must contain all of these ids with matching view
 * types.
 */
package com.dd.antss.ui.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tnaant.R;

/**
 * 主界面UI绑定类
 * <p>
 * 该类使用ButterKnife库实现UI组件的绑定，实现了Unbinder接口。
 * <p>
 * 主要功能：
 * 1. 将MainActivity中的UI组件与布局文件中的View进行绑定
 * 2. 解绑时清空MainActivity中已绑定的字段
 * 3. 为需要点击事件的控件添加监听器，点击统一交给MainActivity.onViewClicked处理
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled; it also serves as the bound/unbound flag, being non-null
     * from construction until unbind() sets it to null.
     */
    private MainActivity target;

    /**
     * Runs the lookups in a fixed sequence and stops at the first failure. Utils.findRequiredView
     * throws IllegalStateException when an id is absent from source, and castView throws it when
     * the view is not of the requested class, with the quoted description naming the field in the
     * message. Bindings made before the failing one stay in place.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        // Stored so unbind() can reach the same activity later; the click listeners below capture
        // the constructor parameter directly instead of reading this field.
        this.target = target;

        // 绑定顶部功能按钮
        View topFuncView = Utils.findRequiredView(source, R.id.top_func_iv, "field 'topFuncIv' and method 'onViewClicked'");
        // The two-step findRequiredView plus castView form is used where the raw View is still
        // needed to attach a listener; fields without click handling use findRequiredViewAsType,
        // which does both steps in one call.
        target.topFuncIv = Utils.castView(topFuncView, R.id.top_func_iv, "field 'topFuncIv'", ImageView.class);
        // DebouncingOnClickListener calls doClick only while its static enabled flag is set,
        // clears the flag, and re-enables it from a runnable posted to the main thread, so a
        // second tap on any debounced view before that runnable runs is dropped.
        topFuncView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this class forwards to this single handler with itself
                // as the argument, so MainActivity.onViewClicked must tell the views apart, for
                // example by v.getId().
                target.onViewClicked(v);
            }
        });
        
        // 绑定主界面Tab布局
        target.actV2MainTabLayout = Utils.findRequiredViewAsType(source, R.id.act_v2_main_tab_layout, "field 'actV2MainTabLayout'", TabLayout.class);
        
        // 绑定专家模式按钮
        View expertView = Utils.findRequiredView(source, R.id.act_v2_main_top_expert_iv, "field 'actV2MainTopExpertIv' and method 'onViewClicked'");
        // The cast type comes from the activity's field type, not from the id; this view and
        // top_func_iv are both taken as ImageView.
        target.actV2MainTopExpertIv = Utils.castView(expertView, R.id.act_v2_main_top_expert_iv, "field 'actV2MainTopExpertIv'", ImageView.class);
        expertView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定主界面内容视图页
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        
        // 绑定主界面内容布局
        target.actV2MainContentLl = Utils.findRequiredViewAsType(source, R.id.act_v2_main_content_ll, "field 'actV2MainContentLl'", LinearLayout.class);
        
        // 绑定左侧菜单相关组件
        View leftMenuView = Utils.findRequiredView(source, R.id.left_menu_tv, "field 'leftMenuTv' and method 'onViewClicked'");
        // Although the field name ends in Tv, the view is cast to ImageView here; if the layout
        // put a TextView under this id, castView would throw at bind time.
        target.leftMenuTv = Utils.castView(leftMenuView, R.id.left_menu_tv, "field 'leftMenuTv'", ImageView.class);
        leftMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定登录按钮
        View leftLoginView = Utils.findRequiredView(source, R.id.left_login_tv, "field 'leftLoginTv' and method 'onViewClicked'");
        target.leftLoginTv = Utils.castView(leftLoginView, R.id.left_login_tv, "field 'leftLoginTv'", TextView.class);
        leftLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定日期显示
        target.leftDateTv = Utils.findRequiredViewAsType(source, R.id.left_date_tv, "field 'leftDateTv'", TextView.class);
        
        // 绑定输入码按钮
        View leftInputCodeView = Utils.findRequiredView(source, R.id.left_input_code_tv, "field 'leftInputCodeTv' and method 'onViewClicked'");
        target.leftInputCodeTv = Utils.castView(leftInputCodeView, R.id.left_input_code_tv, "field 'leftInputCodeTv'", TextView.class);
        leftInputCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定acc_90按钮
        View v2LeftAcc90View = Utils.findRequiredView(source, R.id.v2_left_acc_90, "field 'v2LeftAcc90' and method 'onViewClicked'");
        target.v2LeftAcc90 = Utils.castView(v2LeftAcc90View, R.id.v2_left_acc_90, "field 'v2LeftAcc90'", TextView.class);
        v2LeftAcc90View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定购买按钮
        View leftBuyView = Utils.findRequiredView(source, R.id.left_buy_tv, "field 'leftBuyTv' and method 'onViewClicked'");
        target.leftBuyTv = Utils.castView(leftBuyView, R.id.left_buy_tv, "field 'leftBuyTv'", TextView.class);
        leftBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定分享按钮
        View leftShareView = Utils.findRequiredView(source, R.id.left_share_tv, "field 'leftShareTv' and method 'onViewClicked'");
        target.leftShareTv = Utils.castView(leftShareView, R.id.left_share_tv, "field 'leftShareTv'", TextView.class);
        leftShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定aff按钮
        View leftAffView = Utils.findRequiredView(source, R.id.left_aff_tv, "field 'leftAffTv' and method 'onViewClicked'");
        target.leftAffTv = Utils.castView(leftAffView, R.id.left_aff_tv, "field 'leftAffTv'", TextView.class);
        leftAffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定cs按钮
        View leftCsView = Utils.findRequiredView(source, R.id.left_cs_tv, "field 'leftCsTv' and method 'onViewClicked'");
        target.leftCsTv = Utils.castView(leftCsView, R.id.left_cs_tv, "field 'leftCsTv'", TextView.class);
        leftCsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定消息按钮
        target.leftMsg = Utils.findRequiredViewAsType(source, R.id.left_msg, "field 'leftMsg'", TextView.class);
        // Only the container left_msg_ll gets a listener; left_msg, bound just above, is held for
        // display and has no listener of its own.
        View leftMsgLlView = Utils.findRequiredView(source, R.id.left_msg_ll, "field 'leftMsgLl' and method 'onViewClicked'");
        target.leftMsgLl = Utils.castView(leftMsgLlView, R.id.left_msg_ll, "field 'leftMsgLl'", LinearLayout.class);
        leftMsgLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定第10项按钮
        View leftItem10View = Utils.findRequiredView(source, R.id.left_item_10, "field 'leftItem10' and method 'onViewClicked'");
        target.leftItem10 = Utils.castView(leftItem10View, R.id.left_item_10, "field 'leftItem10'", LinearLayout.class);
        leftItem10View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定更多选项
        target.leftMore = Utils.findRequiredViewAsType(source, R.id.left_more, "field 'leftMore'", TextView.class);
        
        // 绑定箭头图标
        target.leftArrowIv = Utils.findRequiredViewAsType(source, R.id.left_arrow_iv, "field 'leftArrowIv'", ImageView.class);
        
        // 绑定"更多"按钮
        View leftMoreTvView = Utils.findRequiredView(source, R.id.left_more_tv, "field 'leftMoreTv' and method 'onViewClicked'");
        // leftMoreTv is a LinearLayout with a listener, while leftMore above is a TextView without
        // one; the two ids must stay distinct in the layout.
        target.leftMoreTv = Utils.castView(leftMoreTvView, R.id.left_more_tv, "field 'leftMoreTv'", LinearLayout.class);
        leftMoreTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定消息提示
        target.leftMsg2Tv = Utils.findRequiredViewAsType(source, R.id.left_msg_2_tv, "field 'leftMsg2Tv'", LinearLayout.class);
        
        // 绑定语言选择按钮
        View leftLanguageView = Utils.findRequiredView(source, R.id.left_language_tv, "field 'leftLanguageTv' and method 'onViewClicked'");
        target.leftLanguageTv = Utils.castView(leftLanguageView, R.id.left_language_tv, "field 'leftLanguageTv'", TextView.class);
        leftLanguageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定问答按钮
        View leftFqa2View = Utils.findRequiredView(source, R.id.left_fqa_2_tv, "field 'leftFqa2Tv' and method 'onViewClicked'");
        target.leftFqa2Tv = Utils.castView(leftFqa2View, R.id.left_fqa_2_tv, "field 'leftFqa2Tv'", TextView.class);
        leftFqa2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定群组按钮
        View leftGroup2View = Utils.findRequiredView(source, R.id.left_group_2_tv, "field 'leftGroup2Tv' and method 'onViewClicked'");
        // Cast to LinearLayout, unlike its neighbours leftFqa2Tv and leftAbout2Tv, which are
        // TextViews; the layout must match each of these types.
        target.leftGroup2Tv = Utils.castView(leftGroup2View, R.id.left_group_2_tv, "field 'leftGroup2Tv'", LinearLayout.class);
        leftGroup2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定关于按钮
        View leftAbout2View = Utils.findRequiredView(source, R.id.left_about_2_tv, "field 'leftAbout2Tv' and method 'onViewClicked'");
        target.leftAbout2Tv = Utils.castView(leftAbout2View, R.id.left_about_2_tv, "field 'leftAbout2Tv'", TextView.class);
        leftAbout2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定版本按钮
        View leftVer2View = Utils.findRequiredView(source, R.id.left_ver_2_tv, "field 'leftVer2Tv' and method 'onViewClicked'");
        target.leftVer2Tv = Utils.castView(leftVer2View, R.id.left_ver_2_tv, "field 'leftVer2Tv'", TextView.class);
        leftVer2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定更多内容布局
        target.leftMoreContentLl = Utils.findRequiredViewAsType(source, R.id.left_more_content_ll, "field 'leftMoreContentLl'", LinearLayout.class);
        
        // 绑定左侧菜单布局
        target.llMainDrawer = Utils.findRequiredViewAsType(source, R.id.ll_main_drawer, "field 'llMainDrawer'", LinearLayout.class);
        // Two separate drawer containers are required, and both ids must be present in the same
        // layout or binding stops here.
        target.v2LlMainDrawer = Utils.findRequiredViewAsType(source, R.id.v2_ll_main_drawer, "field 'v2LlMainDrawer'", LinearLayout.class);
        
        // 绑定侧滑菜单布局
        target.dlMain = Utils.findRequiredViewAsType(source, R.id.dl_main, "field 'dlMain'", DrawerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so that this.target can be cleared before the activity's fields are
        // reset through the copy.
        MainActivity target = this.target;
        // A second call finds target already null and throws, so callers must make sure they
        // unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field here also drops this object's own reference to the activity.
        this.target = null;

        // Each field set in the constructor is reset here in the same order; a binding added above
        // needs a matching reset here, or the activity keeps its reference to that view.
        target.topFuncIv = null;
        target.actV2MainTabLayout = null;
        target.actV2MainTopExpertIv = null;
        target.viewPager = null;
        target.actV2MainContentLl = null;
        target.leftMenuTv = null;
        target.leftLoginTv = null;
        target.leftDateTv = null;
        target.leftInputCodeTv = null;
        target.v2LeftAcc90 = null;
        target.leftBuyTv = null;
        target.leftShareTv = null;
        target.leftAffTv = null;
        target.leftCsTv = null;
        target.leftMsg = null;
        target.leftMsgLl = null;
        target.leftItem10 = null;
        target.leftMore = null;
        target.leftArrowIv = null;
        target.leftMoreTv = null;
        target.leftMsg2Tv = null;
        target.leftLanguageTv = null;
        target.leftFqa2Tv = null;
        target.leftGroup2Tv = null;
        target.leftAbout2Tv = null;
        target.leftVer2Tv = null;
        target.leftMoreContentLl = null;
        target.llMainDrawer = null;
        target.v2LlMainDrawer = null;
        // Only fields are cleared; the listeners attached in the constructor stay on their views,
        // and they keep the captured activity for as long as those views exist.
        target.dlMain = null;
    }
}
