/*
 * Maps the app's data-bound layouts to their binding classes for Android data binding. A layout
 * resource id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The
 * switch in getDataBinder then checks the root view's tag against the expected "layout/<name>_0"
 * string and constructs the matching binding. getLayoutId runs the other way, from tag back to
 * resource id, through LAYOUT_IDS_BY_TAG. The local constants, both tables and the switch all list
 * the same 23 layouts and must be kept in step. Layouts from the base adapters library are reached
 * through the mapper returned by collectDependencies.
 */
package com.dd.antss;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.android.tnaant.R;

import app.binding.AboutActivityBinding;
import app.binding.ActivityReplyBinding;
import app.binding.AppListBinding;
import app.binding.AppSettingsBindingImpl;
import app.binding.BuyActivityBindingImpl;
import app.binding.BuyFragmentBinding;
import app.binding.CsActivityBinding;
import app.binding.ForgotPasswordBindingImpl;
import app.binding.GiftActivityBinding;
import app.binding.GuideActivityBindingImpl;
import app.binding.HomeFragmentBinding;
import app.binding.LanguageActivityBinding;
import app.binding.LaunchActivityBinding;
import app.binding.MainTabActivityBinding;
import app.binding.MsgListBinding;
import app.binding.PhotoViewBinding;
import app.binding.PrivateTabActivityBinding;
import app.binding.ProxyListBinding;
import app.binding.QuestionDetailBinding;
import app.binding.RechargeFormBinding;
import app.binding.RecommendFragmentBinding;
import app.binding.ShareActivityBinding;
import app.binding.WebActivityBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids run from 1 to 23 in declaration order. None is 0 because SparseIntArray.get
     * returns 0 for a missing key, and getDataBinder reads 0 as a layout this mapper does not
     * bind.
     */
    private static final int LAYOUT_ACTIVITYBUYFLOW = 1;

    private static final int LAYOUT_ACTIVITYGUIDE = 2;

    private static final int LAYOUT_ACTIVITYLANGUAGE = 3;

    private static final int LAYOUT_ACTIVITYLAUNCH = 4;

    private static final int LAYOUT_ACTIVITYPROXYLIST = 5;

    private static final int LAYOUT_ACTIVITYV2ABOUTUS = 6;

    private static final int LAYOUT_ACTIVITYV2CUSTOMSERVICE = 7;

    private static final int LAYOUT_ACTIVITYV2GIFTCODE = 8;

    private static final int LAYOUT_ACTIVITYV2MSG = 9;

    private static final int LAYOUT_ACTIVITYV2MSGDETAI = 10;

    private static final int LAYOUT_ACTIVITYV2PREVIEWPHOTO = 11;

    private static final int LAYOUT_ACTIVITYV2RECHARGEFQA = 12;

    private static final int LAYOUT_ACTIVITYV2REPLY = 13;

    private static final int LAYOUT_ACTIVITYV2RETRIEVE = 14;

    private static final int LAYOUT_ACTIVITYV2SETTING = 15;

    private static final int LAYOUT_ACTIVITYV2SHARECODE = 16;

    private static final int LAYOUT_ACTIVITYWEB = 17;

    private static final int LAYOUT_FRAGACCELERATOR = 18;

    private static final int LAYOUT_FRAGBUY = 19;

    private static final int LAYOUT_FRAGPRIVATE = 20;

    private static final int LAYOUT_FRAGPROXYLIST = 21;

    private static final int LAYOUT_FRAGRECOMMENDAPP = 22;

    private static final int LAYOUT_FRAGWEB = 23;

    /**
     * Keys are R.layout resource ids and values are the local ids above; the initial capacity 23
     * equals the number of entries put below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

    static {
        // Adding a bound layout needs a local constant, an entry here, an entry in
        // LAYOUT_IDS_BY_TAG and a case in getDataBinder. Without the entry here, getDataBinder
        // returns null for the layout; without the tag entry, getLayoutId returns 0 for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_flow, LAYOUT_ACTIVITYBUYFLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_proxy_list, LAYOUT_ACTIVITYPROXYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_about_us, LAYOUT_ACTIVITYV2ABOUTUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_custom_service, LAYOUT_ACTIVITYV2CUSTOMSERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_gift_code, LAYOUT_ACTIVITYV2GIFTCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_msg, LAYOUT_ACTIVITYV2MSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_msg_detai, LAYOUT_ACTIVITYV2MSGDETAI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_preview_photo, LAYOUT_ACTIVITYV2PREVIEWPHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_recharge_fqa, LAYOUT_ACTIVITYV2RECHARGEFQA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_reply, LAYOUT_ACTIVITYV2REPLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_retrieve, LAYOUT_ACTIVITYV2RETRIEVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_setting, LAYOUT_ACTIVITYV2SETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v2_share_code, LAYOUT_ACTIVITYV2SHARECODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_accelerator, LAYOUT_FRAGACCELERATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_buy, LAYOUT_FRAGBUY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_private, LAYOUT_FRAGPRIVATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_proxy_list, LAYOUT_FRAGPROXYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_recommend_app, LAYOUT_FRAGRECOMMENDAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_web, LAYOUT_FRAGWEB);
    }

    /**
     * The same layouts keyed by the tag their root carries, for getLayoutId.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(23);

    static {
        // Each key is the exact tag string that getDataBinder compares with the root view's tag,
        // in the form "layout/<layout name>_0".
        LAYOUT_IDS_BY_TAG.put("layout/activity_buy_flow_0", R.layout.activity_buy_flow);
        LAYOUT_IDS_BY_TAG.put("layout/activity_guide_0", R.layout.activity_guide);
        LAYOUT_IDS_BY_TAG.put("layout/activity_language_0", R.layout.activity_language);
        LAYOUT_IDS_BY_TAG.put("layout/activity_launch_0", R.layout.activity_launch);
        LAYOUT_IDS_BY_TAG.put("layout/activity_proxy_list_0", R.layout.activity_proxy_list);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_about_us_0", R.layout.activity_v2_about_us);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_custom_service_0", R.layout.activity_v2_custom_service);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_gift_code_0", R.layout.activity_v2_gift_code);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_msg_0", R.layout.activity_v2_msg);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_msg_detai_0", R.layout.activity_v2_msg_detai);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_preview_photo_0", R.layout.activity_v2_preview_photo);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_recharge_fqa_0", R.layout.activity_v2_recharge_fqa);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_reply_0", R.layout.activity_v2_reply);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_retrieve_0", R.layout.activity_v2_retrieve);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_setting_0", R.layout.activity_v2_setting);
        LAYOUT_IDS_BY_TAG.put("layout/activity_v2_share_code_0", R.layout.activity_v2_share_code);
        LAYOUT_IDS_BY_TAG.put("layout/activity_web_0", R.layout.activity_web);
        LAYOUT_IDS_BY_TAG.put("layout/frag_accelerator_0", R.layout.frag_accelerator);
        LAYOUT_IDS_BY_TAG.put("layout/frag_buy_0", R.layout.frag_buy);
        LAYOUT_IDS_BY_TAG.put("layout/frag_private_0", R.layout.frag_private);
        LAYOUT_IDS_BY_TAG.put("layout/frag_proxy_list_0", R.layout.frag_proxy_list);
        LAYOUT_IDS_BY_TAG.put("layout/frag_recommend_app_0", R.layout.frag_recommend_app);
        LAYOUT_IDS_BY_TAG.put("layout/frag_web_0", R.layout.frag_web);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list always holds exactly one mapper, the one from the base adapters library; data
        // binding also consults it for layouts this mapper does not know.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.frag_buy looks up to 19 and reaches the LAYOUT_FRAGBUY case. A
        // resource id that is not in the table gets 0 and goes straight to the final null, without
        // the tag being read.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Only layouts known to this mapper require a tag; for them a null tag throws
            // RuntimeException instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case returns its binding when the tag equals the expected string, and otherwise
            // throws IllegalArgumentException naming the layout and the received tag. So a case
            // that is reached never falls through to the null at the end.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYBUYFLOW: {
                    if ("layout/activity_buy_flow_0".equals(tag)) {
                        // This case and the guide, retrieve and setting cases construct classes
                        // ending in Impl; every other case constructs the named binding class
                        // directly.
                        return new BuyActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_buy_flow is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGUIDE: {
                    if ("layout/activity_guide_0".equals(tag)) {
                        return new GuideActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLANGUAGE: {
                    if ("layout/activity_language_0".equals(tag)) {
                        return new LanguageActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLAUNCH: {
                    if ("layout/activity_launch_0".equals(tag)) {
                        return new LaunchActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPROXYLIST: {
                    if ("layout/activity_proxy_list_0".equals(tag)) {
                        // The binding class does not follow the layout name: activity_proxy_list
                        // is bound with MainTabActivityBinding, so renaming either side means
                        // editing this case.
                        return new MainTabActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_proxy_list is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2ABOUTUS: {
                    if ("layout/activity_v2_about_us_0".equals(tag)) {
                        return new AboutActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_about_us is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2CUSTOMSERVICE: {
                    if ("layout/activity_v2_custom_service_0".equals(tag)) {
                        return new CsActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_custom_service is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2GIFTCODE: {
                    if ("layout/activity_v2_gift_code_0".equals(tag)) {
                        return new GiftActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_gift_code is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2MSG: {
                    if ("layout/activity_v2_msg_0".equals(tag)) {
                        return new MsgListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_msg is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2MSGDETAI: {
                    if ("layout/activity_v2_msg_detai_0".equals(tag)) {
                        // activity_v2_msg_detai, spelled as in the resource, is bound with
                        // QuestionDetailBinding.
                        return new QuestionDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_msg_detai is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2PREVIEWPHOTO: {
                    if ("layout/activity_v2_preview_photo_0".equals(tag)) {
                        return new PhotoViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_preview_photo is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2RECHARGEFQA: {
                    if ("layout/activity_v2_recharge_fqa_0".equals(tag)) {
                        // activity_v2_recharge_fqa is bound with RechargeFormBinding.
                        return new RechargeFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_recharge_fqa is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2REPLY: {
                    if ("layout/activity_v2_reply_0".equals(tag)) {
                        return new ActivityReplyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_reply is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2RETRIEVE: {
                    if ("layout/activity_v2_retrieve_0".equals(tag)) {
                        return new ForgotPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_retrieve is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2SETTING: {
                    if ("layout/activity_v2_setting_0".equals(tag)) {
                        return new AppSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_setting is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYV2SHARECODE: {
                    if ("layout/activity_v2_share_code_0".equals(tag)) {
                        return new ShareActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_v2_share_code is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWEB: {
                    if ("layout/activity_web_0".equals(tag)) {
                        return new WebActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGACCELERATOR: {
                    if ("layout/frag_accelerator_0".equals(tag)) {
                        // frag_accelerator is bound with HomeFragmentBinding.
                        return new HomeFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_accelerator is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGBUY: {
                    if ("layout/frag_buy_0".equals(tag)) {
                        return new BuyFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_buy is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGPRIVATE: {
                    if ("layout/frag_private_0".equals(tag)) {
                        // frag_private is bound with PrivateTabActivityBinding, even though the
                        // layout is a fragment layout.
                        return new PrivateTabActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_private is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGPROXYLIST: {
                    if ("layout/frag_proxy_list_0".equals(tag)) {
                        return new ProxyListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_proxy_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGRECOMMENDAPP: {
                    if ("layout/frag_recommend_app_0".equals(tag)) {
                        return new RecommendFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_recommend_app is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGWEB: {
                    if ("layout/frag_web_0".equals(tag)) {
                        // frag_web is bound with AppListBinding, not a class named after the
                        // layout.
                        return new AppListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_web is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case above
        // either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array yields null before any lookup is made.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. For a known layout without a tag this throws;
            // in every other case the method returns null, because no multi-view binding is built
            // here.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // An unknown or missing tag gives 0, as for a layout that is not bound.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/frag_buy_0" gives R.layout.frag_buy, while "layout/frag_buy_1" is not a
        // key and gives 0.
        Integer layoutId = LAYOUT_IDS_BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No layout declares a variable, so BR holds only _all (0).
        return localId == 0 ? "_all" : null;
    }
}
