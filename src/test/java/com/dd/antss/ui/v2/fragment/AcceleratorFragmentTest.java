/*
 * Drives the home tab inside a real MainActivity against the local backend, checking how the
 * chosen line is shown and changed, how traffic is refreshed, where its buttons lead, and how the
 * recommended-apps dialog sits between VPN consent and the VPN service. Each test builds
 * MainActivity, then uses home() to wait until the tab has both a view binding and its daily data
 * fetched from the backend. The tests share static state: LocalVpnService.IsRunning and the
 * ProxyManager singleton's selected line. setUp and tearDown reset these so that no test inherits
 * another's state.
 */
package com.dd.antss.ui.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.tnaant.R;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.tcpudp.core.LocalVpnService;
import com.dd.antss.ui.activity.ProxyListActivity;
import com.dd.antss.ui.activity.ProxyListActivityTest;
import com.dd.antss.ui.dialog.AppInfoDialog;
import com.dd.antss.ui.v2.MainActivity;
import com.dd.antss.ui.v2.SolroLinActivity;
import com.dd.antss.ui.v2.activity.V2ShareCodeActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.proxy.ProxyManager;
import app.utils.PrefsUtils;
import testsupport.Backend;

/** The home tab as MainActivity shows it when started without home data (as after a language change). */
@RunWith(RobolectricTestRunner.class)
public class AcceleratorFragmentTest {
    /**
     * Robolectric's application for this test, used for preferences, strings and the record of
     * started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // start() launches the backend only once per sandbox, so calling it in every setUp costs
        // nothing after the first time.
        Backend.start();
        // a device of its own, so the backend's guest account is this test's alone
        PrefsUtils.setUuid(app, "lines-" + java.util.UUID.randomUUID());
        // IsRunning is a static flag that several taps read, so every test starts with the VPN
        // marked as stopped.
        LocalVpnService.IsRunning = false;
    }

    @After
    public void tearDown() {
        LocalVpnService.IsRunning = false;
        // The selected line lives in a singleton that outlives the test, so it is cleared to keep
        // it from reaching the next test.
        ProxyManager.getInstance().setSelectedProxy(null);
    }

    /**
     * Builds a line with only the given city and country varying; the remaining fields fix the
     * proxy URL that the VPN test checks at the end.
     */
    private static ProxyBeanDown line(String city, String country) {
        ProxyBeanDown line = new ProxyBeanDown();
        line.city = city;
        line.country = country;
        line.ip = "127.0.0.1";
        line.port = "18388";
        line.method = "aes-256-cfb";
        line.passwd = "antss-line";
        line.protocol = "";
        return line;
    }

    /** The apps dialog's list, once it shows the backend's two apps. */
    private static RecommendWebFragment appList(AppInfoDialog dialog) {
        // A one-element array lets the lambda below hand back the fragment it finds, because a
        // lambda can only capture effectively final locals.
        RecommendWebFragment[] web = new RecommendWebFragment[1];
        assertTrue(Backend.waitFor(() -> {
            if (dialog.isAdded()) {
                for (Fragment f : dialog.getChildFragmentManager().getFragments()) web[0] = (RecommendWebFragment) f;
            }
            // The list counts as ready only when its adapter exists and holds exactly the
            // backend's two apps, so a half-loaded list keeps the wait going.
            return web[0] != null && web[0].adapter != null && web[0].adapter.getData().size() == 2;
        }));
        return web[0];
    }

    private AcceleratorFragment home(MainActivity main) {
        AcceleratorFragment[] home = new AcceleratorFragment[1];
        // Fails the test if the tab is not ready within Backend.waitFor's 10 s limit.
        assertTrue(Backend.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The binding is non-null only after the fragment's view exists, so this skips a
                // fragment instance that has not been laid out.
                if (f instanceof AcceleratorFragment && ((AcceleratorFragment) f).binding != null) home[0] = (AcceleratorFragment) f;
            }
            // dailyData being non-null means the home data has come back from the backend, which
            // fills the traffic and line views.
            return home[0] != null && home[0].dailyData != null;
        }));
        return home[0];
    }

    @Test
    public void showsTheLineAndChangesItThroughTheLineList() {
        // The line is selected before MainActivity is built, so the tab shows it the first time it
        // binds.
        ProxyManager.getInstance().setSelectedProxy(line("Tokyo", "jp"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AcceleratorFragment home = home(main);
        assertEquals("Tokyo", home.binding.locationText.getText().toString());
        // The flag is a drawable chosen from the country code, e.g. "jp" gives R.drawable.flag_jp;
        // the shadow reports which resource the drawable came from.
        assertEquals(R.drawable.flag_jp, shadowOf(home.binding.countryImage.getDrawable()).getCreatedFromResId());

        // While the VPN is running, a tap on the line only shows a toast, and no activity may be
        // started.
        LocalVpnService.IsRunning = true;
        home.binding.lineLayout.performClick();
        assertEquals(app.getString(R.string.dis_connect_try_again_proxy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        LocalVpnService.IsRunning = false;
        home.binding.lineLayout.performClick();
        // The line list is started for a result; the asserted request code ties the returned
        // choice to this tab.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProxyListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1002, started.requestCode);

        // The picker is built from the very intent that the tab sent, so it runs as the tab
        // started it.
        ProxyListActivity picker = Robolectric.buildActivity(ProxyListActivity.class, started.intent).setup().get();
        com.dd.antss.ui.v2.fragment.ProxyListFragment list = ProxyListActivityTest.loadedList(picker);
        ProxyListActivityTest.row(list, ProxyListActivityTest.indexOf(list.proxyAdapter.getData(), "Los Angeles")).performClick();
        // Both the label and selectedLine show the new city with no manual onActivityResult call,
        // so the picker's tap alone passes the choice back to the tab.
        assertEquals("Los Angeles", home.binding.locationText.getText().toString());
        assertEquals("Los Angeles", home.selectedLine.city);
        assertEquals(R.drawable.flag_us, shadowOf(home.binding.countryImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void trafficRefreshBuyShareAndTestLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AcceleratorFragment home = home(main);
        // a new guest: the free quota, nothing used yet
        assertEquals("1.00GB", home.binding.flowText.getText().toString());
        // 1073741824 bytes is 1024 × 1024 × 1024, which is the "1.00GB" shown above.
        assertEquals(1073741824L, PrefsUtils.getMaxFlow(app));

        // The text is cleared first, so the assertion after the refresh proves that the refresh
        // wrote it again.
        home.binding.flowText.setText("");
        home.binding.refreshImage.performClick();
        // The refresh button is disabled while the request runs and re-enabled when it ends, so
        // its enabled state is used as the completion signal.
        assertTrue(!home.binding.refreshImage.isEnabled());
        assertTrue(Backend.waitFor(() -> home.binding.refreshImage.isEnabled()));
        assertEquals("1.00GB", home.binding.flowText.getText().toString());

        home.binding.flowText.setText("");
        // Pull to refresh takes a separate path to the same traffic request; it finishes when the
        // refresh layout stops refreshing.
        Backend.pullDown(home.binding.refreshLayout);
        assertTrue(Backend.waitFor(() -> !home.binding.refreshLayout.isRefreshing()));
        assertEquals("1.00GB", home.binding.flowText.getText().toString());

        // Clears earlier starts, so each getNextStartedActivity below returns the one started by
        // the click just before it.
        shadowOf(main).clearNextStartedActivities();
        home.binding.buyText.performClick();
        assertEquals(SolroLinActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The traffic area and the buy text both lead to the same plans screen.
        home.binding.flowLayout.performClick();
        assertEquals(SolroLinActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.binding.sighLayout.performClick();
        assertEquals(V2ShareCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.binding.googleText.performClick();
        // The test link opens an ACTION_VIEW intent for the fixed address below, which the system
        // hands to a browser.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.google.com.hk", browser.getDataString());
    }

    @Test
    public void popAdsShowsRecommendedAppsBeforeTheVpn() {
        // With pop_ads on, a tap on start shows the recommended-apps dialog first and starts the
        // VPN only once that dialog closes.
        PrefsUtils.setBooleanValue(app, "pop_ads", true);
        ProxyManager.getInstance().setSelectedProxy(line("Los Angeles", "us"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AcceleratorFragment home = home(main);

        home.binding.startImage.performClick();
        // The start tap first asks for VPN consent through an activity started for a result;
        // receiveResult with RESULT_OK acts as the user granting it.
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(consent.intent, android.app.Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // its list loads 800 ms on
        AppInfoDialog dialog = home.appInfoDialog;
        assertNotNull(dialog);
        RecommendWebFragment web = appList(dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.VISIBLE, web.banner.getVisibility());
        // The first item's count after one reported click, kept as text, e.g. "5" becomes "6"; the
        // tapped row below is expected to add exactly that one.
        String downloads = String.valueOf(Integer.parseInt(web.adapter.getItem(0).getDownCnt()) + 1);

        // tapping an app that is not installed reports the click and opens its page
        RecyclerView list = web.binding.recyclerView;
        // The list must be measured and laid out before it creates view holders; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        // A DOWN and an UP at the same point 50 ms apart make a tap that the list's item touch
        // handling turns into a click.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/apps/app1"));
        // A pull to refresh reloads the list from the backend, which is the only way the adapter
        // can show the raised download count.
        Backend.pullDown(web.binding.refreshLayout);
        assertTrue(Backend.waitFor(() -> downloads.equals(web.adapter.getItem(0).getDownCnt())));

        // closing the dialog starts the VPN service with the chosen line
        shadowOf(app).clearStartedServices();
        dialog.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(LocalVpnService.class.getName(), service.getComponent().getClassName());
        assertEquals("ss://aes-256-cfb:antss-line@127.0.0.1:18388", LocalVpnService.ProxyUrl);
    }

    @Test
    public void appsDialogOnHomeDataOpensTheLinksOfItsRefreshedBanner() {
        PrefsUtils.setBooleanValue(app, "pop_ads", true);
        ProxyManager.getInstance().setSelectedProxy(line("Los Angeles", "us"));
        // Fetches this device's home data the way the app would, so MainActivity can start with it
        // in hand, unlike the other tests.
        JsonObject data = new Gson().fromJson(Backend.post("/api/home", "uuid", PrefsUtils.getUuid(app)), JsonObject.class);
        JsonArray ads = data.getAsJsonObject("data").getAsJsonObject("ads").getAsJsonArray("ad");
        while (ads.size() > 1) ads.remove(1); // the home data came while one banner ad ran
        Intent start = new Intent(app, MainActivity.class).putExtra("json_home_page", data.toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        AcceleratorFragment home = home(main);

        home.binding.startImage.performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        // The dialog opened here is built from the home data passed in, which held only one banner
        // ad.
        RecommendWebFragment web = appList(home.appInfoDialog);
        Backend.pullDown(web.binding.refreshLayout);
        // appData being set and refreshing having stopped together mean the refresh replaced the
        // banner with the backend's current ads.
        assertTrue(Backend.waitFor(() -> web.appData != null && !web.binding.refreshLayout.isRefreshing()));
        ViewPager pager = (ViewPager) web.banner.getChildAt(0);
        // A limit of 3 keeps every banner page attached as a pager child, so getChildAt(2) reaches
        // the third page.
        pager.setOffscreenPageLimit(3);
        pager.getChildAt(2).performClick();
        // start() returns the address already in use, since the backend runs only once per
        // sandbox.
        assertEquals(Backend.start() + "/faq", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
