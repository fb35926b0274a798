/*
 * Runs the start-up screens in Robolectric against a local backend whose URL setUp writes into
 * every ApiConfig endpoint: launch probing, invite attribution from the clipboard, the welcome
 * guide, the start ad and its countdown, and the failure paths for dead servers, no network and a
 * forced update. Most tests set their own device uuid, launch, then follow the intent
 * LaunchActivity starts with Backend.nextStarted. deadUrl yields an address where nothing listens,
 * so a test can make chosen endpoints fail, and clicks reads the backend's click counter for the
 * start ad.
 */
package com.dd.antss.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.tnaant.R;
import com.dd.antss.ui.v2.MainActivity;
import com.dd.antss.ui.v2.WelcomeGuideActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import app.api2.ApiConfig;
import app.utils.AppUtils;
import app.utils.PrefsUtils;
import dialog.UnbindHintDialog;
import testsupport.Backend;

/** Launch, invite attribution, guide and start ad, as the app joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String url;

    @Before
    public void setUp() throws Exception {
        Backend.enableClicks();
        url = Backend.start();
        // All API endpoints start out pointing at the live backend; some tests then swap a few for
        // a dead address.
        ApiConfig.primaryUrl = ApiConfig.mirrorUrl = ApiConfig.mirrorUrl2 = ApiConfig.mirrorUrl3 = url;
        ApiConfig.configUrl = url + "/config.txt";
    }

    @Test
    public void firstRunProbesFallsBackToConfigUrlAndOpensGuide() throws Exception {
        PrefsUtils.setUuid(app, "start-first-run");
        // Only the mirrors are dead while primaryUrl stays live; after launch the primary must
        // still be the live URL, and the guide must get the cached profile as its json_home_page
        // extra.
        ApiConfig.mirrorUrl = ApiConfig.mirrorUrl2 = ApiConfig.mirrorUrl3 = deadUrl();
        Intent guide = Backend.nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(url, ApiConfig.primaryUrl);
        assertEquals(PrefsUtils.getProfile(app), guide.getStringExtra("json_home_page"));
        assertTrue(PrefsUtils.getBooleanValue(app, "IS_GET_APP"));
    }

    @Test
    public void inviteOnClipboardIsSentOnceAndLaterRunsOpenStartAd() throws Exception {
        PrefsUtils.setUuid(app, "start-invitee");
        // With this flag set, launch goes to the start ad instead of the guide; the guide test
        // shows the flag becomes set once its start button is used.
        PrefsUtils.setFirst(app, true);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "join me antss:inviteby:ANT900"));
        // The clipboard holds the invite marker inside other text; launch must find it, set
        // key_upload_aff, and send the code so the backend records invited_by for this uuid.
        Intent ads = Backend.nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
        assertTrue(PrefsUtils.getBooleanValue(app, "key_upload_aff"));
        assertTrue(Backend.waitFor(() -> Backend.post("/api/user", "uuid", "start-invitee").contains("\"invited_by\":\"ANT900\"")));
    }

    @Test
    public void guideSwipesAndStartOpensMainWhilePickingALine() throws Exception {
        PrefsUtils.setUuid(app, "start-guide");
        Intent intent = Backend.nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, intent).setup().get();
        assertEquals(3, guide.binding.viewPager.getAdapter().getCount());
        // Jumps to the last of the three pages without smooth scrolling; idling the main looper
        // runs the page-change callbacks.
        guide.binding.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.dotSpacing > 0);
        // The highlighted dot sits at page index times dotSpacing, so page 2 gives a left margin
        // of 2 × dotSpacing.
        assertEquals(2 * guide.dotSpacing, ((RelativeLayout.LayoutParams) guide.binding.lightDots.getLayoutParams()).leftMargin);
        // Start is pressed only after a line has been picked and saved in the background.
        assertTrue(Backend.waitFor(() -> !PrefsUtils.getStringValue(guide, "selectIp").isEmpty()));
        guide.binding.startButton.performClick();
        Intent main = Backend.nextStarted(guide);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(main.getStringExtra("json_home_page"));
        assertTrue(PrefsUtils.isFirst(app));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void startAdCountsDownReportsClickOpensLinkAndCloses() throws Exception {
        PrefsUtils.setUuid(app, "start-ad");
        PrefsUtils.setFirst(app, true);
        Intent intent = Backend.nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, intent).setup().get();
        String skip = app.getString(R.string.scr_skip);
        // Waits for the countdown to replace the plain skip label; its first value is the skip
        // label plus " (3s)".
        assertTrue(Backend.waitFor(() -> !ads.actAdsCloseBtn.getText().toString().equals(skip)));
        assertEquals(skip + " (3s)", ads.actAdsCloseBtn.getText().toString());
        // Four seconds of looper time run past the 3-second countdown, after which the button
        // shows its enter label with the app name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("点击进入" + app.getString(R.string.app_name), ads.actAdsCloseBtn.getText().toString());
        assertTrue(Backend.waitFor(() -> !PrefsUtils.getStringValue(ads, "selectIp").isEmpty()));

        // Each clicks call records a click itself: if it returns N, the ad tap makes N+1 and the
        // next call at least N+2, so the check passes only once the app's own report has arrived.
        int before = clicks("s1");
        ads.actAdsAdsIv.performClick();
        Intent link = Backend.nextStarted(ads);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(url + "/faq", link.getDataString());
        assertTrue(Backend.waitFor(() -> clicks("s1") > before + 1));
        shadowOf(Looper.getMainLooper()).idle();
        ads.actAdsCloseBtn.performClick();
        assertEquals(MainActivity.class.getName(), Backend.nextStarted(ads).getComponent().getClassName());
        assertTrue(ads.isFinishing());
    }

    @Test
    public void adScreenWithoutExtrasOpensMainOnce() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Backend.nextStarted(ads).getComponent().getClassName());
        // A second queued start would appear here; none means the screen opened main exactly once.
        assertNull(shadowOf(ads).getNextStartedActivity());
        assertTrue(ads.isFinishing());
    }

    @Test
    public void homeWithoutCfLineStillShowsStartAdAndGuide() {
        JsonObject home = new Gson().fromJson(Backend.post("/api/home", "uuid", "start-no-cf", "apkVer", AppUtils.getVersionName(app)), JsonObject.class);
        // Dropping cfLine checks that both the ad screen and the guide still build without it.
        home.getAsJsonObject("data").remove("cfLine");
        Intent intent = new Intent().putExtra("json_home_page", home.toString());
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, intent).setup().get();
        assertTrue(Backend.waitFor(() -> ads.actAdsAdsIv.getDrawable() != null));
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, intent).setup().get();
        assertEquals(3, guide.binding.viewPager.getAdapter().getCount());
    }

    @Test
    public void noBackendShowsErrorDialogAndRetryProbesAgain() throws Exception {
        PrefsUtils.setUuid(app, "start-no-backend");
        String dead = deadUrl();
        ApiConfig.mirrorUrl = ApiConfig.mirrorUrl2 = ApiConfig.mirrorUrl3 = dead;
        ApiConfig.configUrl = dead + "/config.txt";
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With every mirror and the config URL dead, launch must show the UnbindHintDialog and
        // start nothing.
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UnbindHintDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        assertNull(shadowOf(launch).getNextStartedActivity());
        // The config URL is made live again before confirm is tapped, so the retried probe can
        // succeed and open the guide.
        ApiConfig.configUrl = url + "/config.txt";
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(WelcomeGuideActivity.class.getName(), Backend.nextStarted(launch).getComponent().getClassName());
    }

    @Test
    public void noNetworkGoesOnOfflineWithCachedProfile() throws Exception {
        // A real home profile is cached first; the offline launch shows the no-network toast and
        // still opens the guide from that cache.
        PrefsUtils.setProfile(app, Backend.post("/api/home", "uuid", "start-offline", "apkVer", AppUtils.getVersionName(app)));
        offline();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals("网络无连接,请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(WelcomeGuideActivity.class.getName(), Backend.nextStarted(launch).getComponent().getClassName());
    }

    @Test
    public void mustUpdateOffersNoWayOn() {
        PrefsUtils.setUuid(app, "start-update");
        // Publishes a newer must-update release; the update dialog must hide its cancel image, and
        // launch must neither move on nor finish.
        Backend.post("/admin/release", "version", "9.9", "must_update", "1");
        try {
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            assertTrue(Backend.waitFor(() -> launch.updateDialog != null && launch.updateDialog.isShowing()));
            assertEquals(View.GONE, launch.updateDialog.findViewById(R.id.img_cancel).getVisibility());
            assertNull(shadowOf(launch).getNextStartedActivity());
            assertFalse(launch.isFinishing());
        } finally {
            // Done in finally, even when an assertion fails, so later launches against this
            // backend get no update dialog.
            Backend.post("/admin/release", "version", "", "must_update", "0");
        }
    }

    private void offline() {
        // A null active network makes ConnectivityManager report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String deadUrl() throws IOException {
        // Port 0 asks the OS for a free port; the socket is closed before the URL is returned, so
        // nothing is listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Counts one more click on the start ad and returns the backend's count. */
    private static int clicks(String id) {
        String json = Backend.post("/api/click", "uuid", "start-ad", "id", id, "type", "ads");
        return new Gson().fromJson(json, JsonObject.class).getAsJsonObject("data").get("count").getAsInt();
    }
}
