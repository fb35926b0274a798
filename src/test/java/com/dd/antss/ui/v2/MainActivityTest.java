/*
 * Opens MainActivity in Robolectric with home-page JSON fetched from the test backend for a given
 * uuid, often edited first to switch popups on or drop fields. A guest sees two tabs, the bind
 * hint, two ad popups in turn and then the announcement; a registered VIP account gets a filled-in
 * drawer header, and each drawer item opens its screen. Other tests check the fragments
 * PageAdapter shows and that missing user data still opens. start and click idle the main looper
 * so posted work has run before checks, and tearDown resets the static LocalVpnService.IsRunning
 * that one test sets.
 */
package com.dd.antss.ui.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tnaant.R;
import com.dd.antss.tcpudp.core.LocalVpnService;
import com.dd.antss.ui.activity.WebActivity;
import com.dd.antss.ui.adapter.PageAdapter;
import com.dd.antss.ui.dialog.ActivePop;
import com.dd.antss.ui.v2.fragment.AcceleratorFragment;
import com.dd.antss.ui.v2.fragment.RecommendAppFragment;
import com.dd.antss.ui.v2.activity.SessionActivity;
import com.dd.antss.ui.v2.activity.SettingsActivity;
import com.dd.antss.ui.v2.activity.V2AboutUsActivity;
import com.dd.antss.ui.v2.activity.V2CustomServiceActivity;
import com.dd.antss.ui.v2.activity.V2GiftCodeActivity;
import com.dd.antss.ui.v2.activity.V2MsgActivity;
import com.dd.antss.ui.v2.activity.V2RetrieveActivity;
import com.dd.antss.ui.v2.activity.V2ShareCodeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api2.ApiConfig;
import app.utils.AppUtils;
import app.utils.PrefsUtils;
import testsupport.Backend;

/** The main screen with its popup chain, drawer header and drawer items, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ApiConfig.primaryUrl = Backend.start();
        Backend.enableClicks();
    }

    @After
    public void tearDown() {
        LocalVpnService.IsRunning = false;
    }

    @Test
    public void guestSeesTabsPopupChainBindHintAndHeader() {
        JsonObject home = home("main-guest");
        JsonObject data = home.getAsJsonObject("data");
        // Both ad popups are switched on, and apk_version gets mstatus 1 with a '#'-separated
        // message, which the announcement later shows with a line break in place of '#'.
        data.getAsJsonObject("alert_ad").addProperty("show", true);
        data.getAsJsonObject("alert_ad_2").addProperty("show", true);
        data.getAsJsonObject("apk_version").addProperty("mstatus", "1");
        data.getAsJsonObject("apk_version").addProperty("message", "one#two");
        PrefsUtils.setBooleanValue(app, "IS_GET_APP", true);
        start(home);

        assertEquals(2, main.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.actV2MainTabLayout.getVisibility());
        assertTrue(main.hintDialog.isShowing());
        assertEquals(data.getAsJsonObject("home").get("bind_mobile_desc").getAsString(),
                ((TextView) main.hintDialog.findViewById(R.id.dialog_content_tv)).getText().toString());
        assertEquals(main.getString(R.string.left_login_hint), main.leftLoginTv.getText().toString());
        assertEquals("免费用户", main.leftDateTv.getText().toString());
        assertEquals(main.getString(R.string.main_logout_2), main.v2LeftAcc90.getText().toString());

        // Popups come one at a time: p1 first, p2 only after p1's text_know is tapped, and the
        // announcement only once both are gone.
        ActivePop first = popup();
        assertEquals("p1", first.adsBean.id);
        Backend.tap(first.findViewById(R.id.text_know));
        ActivePop second = popup();
        assertEquals("p2", second.adsBean.id);
        // Each clicks call also records a click, so the count must exceed before + 1 before the ad
        // tap's own report is proven.
        int before = clicks("p2");
        second.adImage.performClick();
        assertEquals(data.getAsJsonObject("alert_ad_2").get("url").getAsString(), next().getDataString());
        assertTrue(Backend.waitFor(() -> clicks("p2") > before + 1));
        Backend.tap(second.findViewById(R.id.text_know));
        assertNull(popup());
        assertTrue(main.announcementDialog.isShowing());
        assertEquals("one\ntwo", ((TextView) main.announcementDialog.findViewById(R.id.dialog_content_tv)).getText().toString());

        assertEquals(V2GiftCodeActivity.class.getName(), click(R.id.left_input_code_tv).getComponent().getClassName());
        // onKeyDown returns true for back, so the key is consumed and the screen stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerHeaderOfAccountAndEachItemOpensItsScreen() {
        String phone = "13977770901";
        // Registers the phone for this uuid and redeems a code, so the header shows a masked
        // phone, a VIP date and the code, and the invite item later refuses another one.
        Backend.post("/api/account", "uuid", "main-user", "username", phone, "password", "secret1", "type", "reg");
        Backend.post("/api/code", "uuid", "main-user", "kind", "exchange", "code", "ANT900");
        JsonObject home = home("main-user");
        home.getAsJsonObject("data").getAsJsonObject("home").addProperty("ticket_hint", "1");
        start(home);

        assertEquals(1, main.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, main.actV2MainTabLayout.getVisibility());
        // A logged-in account never gets the bind hint dialog, so the field stays null.
        assertNull(main.hintDialog);
        assertEquals(AppUtils.maskMiddle(phone), main.leftLoginTv.getText().toString());
        assertTrue(main.leftDateTv.getText().toString().startsWith("VIP"));
        assertEquals(main.getString(R.string.left_aff, "ANT900"), main.leftInputCodeTv.getText().toString());
        assertEquals(main.getString(R.string.main_logout), main.v2LeftAcc90.getText().toString());

        // The menu icon starts no activity; settle draws a frame so the drawer's open state can be
        // read.
        assertNull(click(R.id.top_func_iv));
        settle();
        assertTrue(main.dlMain.isDrawerOpen(Gravity.START));
        assertNull(click(R.id.left_input_code_tv));
        assertEquals("已经输入过邀请码", ShadowToast.getTextOfLatestToast());
        assertEquals(V2RetrieveActivity.class.getName(), click(R.id.left_login_tv).getComponent().getClassName());
        assertEquals("兑换码", click(R.id.left_aff_tv).getStringExtra("title"));
        assertEquals(SolroLinActivity.class.getName(), click(R.id.left_buy_tv).getComponent().getClassName());
        Intent msg = click(R.id.left_msg_ll);
        assertEquals(V2MsgActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals(2, msg.getIntExtra("type", 0));
        // Opening messages also stores the home data's ticket_hint under TicketHint.
        assertEquals("1", PrefsUtils.getStringValue(app, "TicketHint"));
        // Backend.start() is called again only for the base URL that setUp also used.
        assertEquals(Backend.start() + "/group", click(R.id.left_group_2_tv).getDataString());
        Intent faq = click(R.id.left_fqa_2_tv);
        assertEquals(WebActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(Backend.start() + "/faq", faq.getStringExtra("url"));
        assertEquals(V2AboutUsActivity.class.getName(), click(R.id.left_about_2_tv).getComponent().getClassName());
        assertEquals(V2ShareCodeActivity.class.getName(), click(R.id.left_share_tv).getComponent().getClassName());
        assertEquals(LanguageActivity.class.getName(), click(R.id.left_language_tv).getComponent().getClassName());
        assertEquals(V2CustomServiceActivity.class.getName(), click(R.id.left_cs_tv).getComponent().getClassName());
        assertEquals(SessionActivity.class.getName(), click(R.id.left_item_10).getComponent().getClassName());
        click(R.id.left_more_tv);
        assertEquals(View.VISIBLE, main.leftMoreContentLl.getVisibility());
        click(R.id.left_more_tv);
        assertEquals(View.GONE, main.leftMoreContentLl.getVisibility());
        // Clearing the cached profile makes the version item's refresh visible: the profile must
        // come back holding the phone.
        PrefsUtils.setProfile(app, "");
        click(R.id.left_ver_2_tv);
        assertTrue(Backend.waitFor(() -> PrefsUtils.getProfile(app).contains(phone)));
        assertEquals(SettingsActivity.class.getName(), click(R.id.act_v2_main_top_expert_iv).getComponent().getClassName());
        // While the VPN runs, the settings icon opens nothing and a toast asks to disconnect
        // first.
        LocalVpnService.IsRunning = true;
        assertNull(click(R.id.act_v2_main_top_expert_iv));
        assertEquals(main.getString(R.string.dis_connect_try_again), ShadowToast.getTextOfLatestToast());
        click(R.id.left_menu_tv);
        settle();
        assertFalse(main.dlMain.isDrawerOpen(Gravity.START));
    }

    @Test
    public void pageAdapterShowsTheAcceleratorAndRecommendPagesInAPager() {
        start(home("main-pages"));
        ViewPager pager = new ViewPager(main);
        // Fragments are placed into a container by view id, so the pager gets a generated id and
        // joins the content view before the adapter is set.
        pager.setId(View.generateViewId());
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(pager);
        PageAdapter pages = new PageAdapter(main.getSupportFragmentManager()) {};
        // With a page count of 2 the pager asks for both pages; idling lets their fragment
        // transaction run.
        pages.pageCount = 2;
        pager.setAdapter(pages);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.getFragment(0) instanceof AcceleratorFragment && pages.getFragment(0).isAdded());
        assertTrue(pages.getFragment(1) instanceof RecommendAppFragment && pages.getFragment(1).isAdded());
    }

    @Test
    public void homeDataWhoseUserHasNoDataStillOpens() {
        JsonObject home = home("main-nodata");
        // Dropping the user's data object checks that the screen still opens with one page.
        home.getAsJsonObject("data").getAsJsonObject("home").remove("data");
        start(home);
        assertEquals(1, main.viewPager.getAdapter().getCount());
        assertFalse(main.isFinishing());
    }

    private JsonObject home(String uuid) {
        PrefsUtils.setUuid(app, uuid);
        return new Gson().fromJson(Backend.post("/api/home", "uuid", uuid, "apkVer", AppUtils.getVersionName(app)), JsonObject.class);
    }

    private void start(JsonObject home) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("json_home_page", home.toString());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the main screen; returns what it started, if anything. */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        // A second of looper time runs work the tap posted with a delay; a null result means the
        // tap started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Draws a frame, which moves the drawer to where its animation has got to. */
    private void settle() {
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private ActivePop popup() {
        // Only the decor view's direct children are searched; the first ActivePop is returned, or
        // null once all are dismissed.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ActivePop) return (ActivePop) decor.getChildAt(i);
        }
        return null;
    }

    private static int clicks(String id) {
        // Each call adds one ads click under the main-guest uuid, then returns data.count from the
        // reply.
        String json = Backend.post("/api/click", "uuid", "main-guest", "id", id, "type", "ads");
        return new Gson().fromJson(json, JsonObject.class).getAsJsonObject("data").get("count").getAsInt();
    }
}
