/*
 * Exercises the account screens through Robolectric against the local test backend: sessions,
 * invite records, share card, gift and invite codes, and about. Server state is seeded with
 * Backend.post under a per-test device uuid. Steps that wait on the server go through
 * Backend.waitFor, while purely local UI work is flushed by idling the main looper. Network loss
 * is simulated by running steps inside Backend.unreachable, where the tests expect the shared
 * net-error dialog held in the static CircleDialogUtils.watchTimesDialog. assertDialog checks that
 * dialog and closes it, and setUp and tearDown call CircleDialogUtils.dismiss() because that
 * static field is shared across tests.
 */
package com.dd.antss.ui.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.tnaant.R;
import com.dd.antss.ui.v2.MainActivity;
import com.dd.antss.ui.v2.fragment.AcceleratorFragment;
import com.dd.antss.widget.dialog.CircleDialogUtils;
import com.dd.antss.widget.dialog.HintDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.utils.AppUtils;
import app.utils.PrefsUtils;
import testsupport.Backend;

/** Sessions, invite records, share card, exchange and invite codes, about, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private Application app;
    /**
     * Base URL returned by Backend.start(); share-card links and the about page are compared
     * against it.
     */
    private String base;
    /**
     * This test's device id; suffixes such as "-b", "-c", "-host" and "-inviter" on it name other
     * devices, either of the same account or of other users.
     */
    private String uuid;

    @Before
    public void setUp() throws Exception {
        base = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // A new uuid per test means accounts, sessions and invite records on the server start
        // empty for this device.
        uuid = "acct-" + System.nanoTime();
        PrefsUtils.setUuid(app, uuid);
        CircleDialogUtils.dismiss();
        Backend.enableClicks();
    }

    @After
    public void tearDown() {
        CircleDialogUtils.dismiss();
        idle();
    }

    @Test
    public void sessionsListAndLogOutOneThenAll() throws Exception {
        String name = "s" + System.nanoTime();
        // This device registers the account and two more devices log into it with their own model
        // and versions, so the screen opened here has exactly two other sessions to list.
        Backend.post("/api/account", "uuid", uuid, "username", name, "password", "secret1", "type", "reg");
        Backend.post("/api/account", "uuid", uuid + "-b", "username", name, "password", "secret1", "type", "login", "model", "PhoneB", "systemVer", "13", "apkVer", "9.1");
        Backend.post("/api/account", "uuid", uuid + "-c", "username", name, "password", "secret1", "type", "login", "model", "PhoneC", "systemVer", "14", "apkVer", "9.2");
        SessionActivity act = Robolectric.buildActivity(SessionActivity.class).setup().get();
        // The header describes the current device from local values: the app name, three spaces
        // and the version name; then Build.MODEL, five spaces, "Android" and the release.
        assertEquals(app.getString(R.string.app_name) + "   " + AppUtils.getVersionName(app), act.verTv.getText().toString());
        assertEquals(Build.MODEL + "     Android " + Build.VERSION.RELEASE, act.infoTv.getText().toString());
        assertTrue(Backend.waitFor(() -> act.adapter.getData().size() == 2));
        View row = act.otherListV.getLayoutManager().findViewByPosition(0);
        // Rows show the server's model and system version joined by five spaces, and the app name
        // with two spaces before the apk version; row 0 is PhoneB, the first of the two logins.
        assertEquals("PhoneB     13", ((TextView) row.findViewById(R.id.info_tv)).getText().toString());
        assertEquals(app.getString(R.string.app_name) + "  9.1", ((TextView) row.findViewById(R.id.ver_tv)).getText().toString());

        // The top button switches to edit mode: its label becomes the done text and swipeOpen is
        // set.
        act.topFunc.performClick();
        idle();
        assertEquals(app.getString(R.string.act_session_done), act.topFunc.getText().toString());
        assertTrue(act.adapter.swipeOpen); // every row is bound with its delete menu open
        // a log-out-all the network loses: the error shows and the server's rows come back
        Backend.unreachable(() -> act.logoutAllTv.performClick());
        // The list is cleared at once, before any response, so the failure shows only afterwards
        // through the dialog and the reload.
        assertEquals(0, act.adapter.getData().size());
        assertTrue(Backend.waitFor(() -> CircleDialogUtils.watchTimesDialog != null));
        assertDialog(app.getString(R.string.net_error));
        // After the dialog is closed the screen reloads from the server, which still holds both
        // sessions because the request never arrived.
        assertTrue(Backend.waitFor(() -> act.adapter.getData().size() == 2));
        idle();
        // Deleting PhoneB's row removes it locally right away; the server then clears that
        // device's username, which is polled for, while PhoneC stays logged in.
        act.otherListV.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_del).performClick();
        assertEquals(1, act.adapter.getData().size());
        assertTrue(Backend.waitFor(() -> username(uuid + "-b").isEmpty()));
        assertEquals(name, username(uuid + "-c"));

        Backend.tap(act.logoutAllTv);
        // A successful log-out-all empties the list and ends the PhoneC session on the server, but
        // this device keeps its own login.
        assertEquals(0, act.adapter.getData().size());
        assertTrue(Backend.waitFor(() -> username(uuid + "-c").isEmpty()));
        assertEquals(name, username(uuid));
    }

    @Test
    public void sessionsOnANonHostDeviceOnlyShowTheServerMessage() throws Exception {
        String name = "n" + System.nanoTime();
        // The account is registered on another device first, so this device is not the first to
        // log in and the server refuses both log-out-all and single log-out with its message.
        Backend.post("/api/account", "uuid", uuid + "-host", "username", name, "password", "secret1", "type", "reg", "model", "Host");
        Backend.post("/api/account", "uuid", uuid, "username", name, "password", "secret1", "type", "login");
        SessionActivity act = Robolectric.buildActivity(SessionActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> act.adapter.getData().size() == 1));
        act.logoutAllTv.performClick();
        idle();
        assertDialog("只有最先登录的设备可以让其他设备下线");
        act.otherListV.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_del).performClick();
        assertDialog("只有最先登录的设备可以让其他设备下线");
        // The refused delete leaves the row in place.
        assertEquals(1, act.adapter.getData().size());
        // The pause gives a log-out request time to reach the server before the host session is
        // checked, so a wrongly sent one would show up.
        Thread.sleep(300);
        assertEquals(name, username(uuid + "-host"));
    }

    @Test
    public void inviteRecordsReloadAndPage() throws Exception {
        // Eleven other devices redeem this user's aff code, one more than the ten rows the first
        // page shows, so a second page is needed.
        String aff = user(uuid).getAsJsonObject("data").get("aff_code").getAsString();
        for (int i = 0; i < 11; i++) Backend.post("/api/code", "uuid", uuid + "-i" + i, "kind", "exchange", "code", aff);
        InviteRecordActivity act = Robolectric.buildActivity(InviteRecordActivity.class).setup().get();
        assertEquals(app.getString(R.string.invite_record_title), act.topTitle.getText().toString());
        assertTrue(Backend.waitFor(() -> act.adapter.getData().size() == 10));
        // Page 0 is fetched directly to learn which record the first row must show.
        JsonObject first = new JsonParser().parse(Backend.post("/api/invites", "uuid", uuid, "page", "0")).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        View row = act.recyler.getLayoutManager().findViewByPosition(0);
        // The username is shown through AppUtils.maskMiddle, the device column reads "guest", and
        // the registration date must be today in yyyy-MM-dd because the records were just created.
        assertEquals(AppUtils.maskMiddle(first.get("username").getAsString()), text(row, R.id.tv_num));
        assertEquals(first.get("aff_code").getAsString(), text(row, R.id.tv_aff));
        assertEquals("guest", text(row, R.id.tv_dev));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(row, R.id.tv_reg));

        // pull up at the end of the list: a load the network loses ends and keeps the page,
        // the next pull appends the next page
        act.recyler.scrollToPosition(9);
        // Scrolling to the last of the ten rows lets the upward drag below act as a pull-up for
        // more.
        idle();
        Backend.unreachable(() -> drag(act.srl, 0.8f, 0.2f));
        // The lost load leaves page at 0 and keeps the ten rows; the retry then fetches page 1 and
        // appends the eleventh record.
        assertTrue(Backend.waitFor(() -> act.page == 0));
        drag(act.srl, 0.8f, 0.2f);
        assertTrue(Backend.waitFor(() -> act.adapter.getData().size() == 11));
        assertEquals(1, act.page);

        // pull down: page 0 again, replacing the rows
        Backend.pullDown(act.srl);
        assertTrue(Backend.waitFor(() -> !act.srl.isRefreshing()));
        assertEquals(0, act.page);
        assertEquals(10, act.adapter.getData().size());
        // The back button must finish the activity.
        act.topBack.performClick();
        idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void shareCardFromBackendCopySaveAndRecords() throws Exception {
        JsonObject user = user(uuid);
        String aff = user.getAsJsonObject("data").get("aff_code").getAsString();
        V2ShareCodeActivity act = Robolectric.buildActivity(V2ShareCodeActivity.class).setup().get();
        // The invite URL changing to base plus a slash marks the backend's response as applied, so
        // the checks below see server values.
        assertTrue(Backend.waitFor(() -> act.binding.tvInviteUrl.getText().toString().equals(base + "/")));
        assertEquals(app.getString(R.string.v2_share_hint_4, aff), act.binding.tvAffCodeValue.getText().toString());
        assertEquals(app.getString(R.string.v2_share_hint_4, aff), act.binding.tvAffCodeValue1.getText().toString());
        assertEquals(user.get("aff_transfer_desc").getAsString(), act.binding.tvAffValue.getText().toString());
        assertEquals(user.get("sign_transfer_desc").getAsString(), act.binding.tvSignValue.getText().toString());
        // The QR image encodes base/invite/ followed by the code, not the invite URL text shown
        // above it.
        assertEquals(base + "/invite/" + aff, qr(act.binding.ivQrCode));
        assertEquals("support@antss.test", PrefsUtils.getEmailAddress(app));

        act.binding.actShareCopyTv.performClick();
        assertEquals("复制推广链接成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the invite link filled into the v2_share_img_8 string.
        assertEquals(app.getString(R.string.v2_share_img_8, base + "/invite/" + aff), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        act.binding.actShareSaveTv.performClick();
        idle();
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast prefix is 7 characters long (six characters and a colon), so substring(7) is
        // the saved file's path, and that file must not be empty.
        assertTrue(toast, toast.startsWith("截图保存成功:") && toast.endsWith("my_screenshot_filename.png"));
        assertTrue(new File(toast.substring(7)).length() > 0);

        act.binding.tvFunc.performClick();
        // tvFunc opens the invite records screen.
        assertEquals(InviteRecordActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareCardOpensWithTheCodeTheHomeScreenSaved() throws Exception {
        String aff = user(uuid).getAsJsonObject("data").get("aff_code").getAsString();
        // Opening the home screen loads the user and stores the aff code in prefs; the share card,
        // opened with the network down, must still show that stored code.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Backend.waitFor(() -> aff.equals(PrefsUtils.getUserAffCode(app))));
        Backend.unreachable(() -> {
            V2ShareCodeActivity act = Robolectric.buildActivity(V2ShareCodeActivity.class).setup().get();
            assertEquals(app.getString(R.string.v2_share_hint_4, aff), act.binding.tvAffCodeValue.getText().toString());
        });
    }

    @Test
    public void shareCardKeepsSavedValuesAndShowsNetErrorWhenTheRequestFails() throws Exception {
        // Max flow is 3 GiB (3 shifted left by 30) and used flow is 1 GiB, so the flow line must
        // show the 2 GiB left, read from prefs because the request fails.
        PrefsUtils.setMaxFlow(app, 3L << 30);
        PrefsUtils.setUsedFlow(app, 1L << 30);
        PrefsUtils.setWebsiteUrl(app, "http://saved.test/invite");
        PrefsUtils.setUserAffCode(app, "SAVED1");
        Backend.unreachable(() -> {
            V2ShareCodeActivity act = Robolectric.buildActivity(V2ShareCodeActivity.class).setup().get();
            assertTrue(Backend.waitFor(() -> CircleDialogUtils.watchTimesDialog != null));
            assertDialog(app.getString(R.string.net_error));
            assertEquals(app.getString(R.string.frag_home_flow, AppUtils.formatSize(2L << 30)), act.binding.tvAccountFlow.getText().toString());
            assertEquals(app.getString(R.string.v2_share_hint_4, "SAVED1"), act.binding.tvAffCodeValue.getText().toString());
            assertEquals("http://saved.test/invite", act.binding.tvInviteUrl.getText().toString());
            // With the request failed, the QR encodes the saved website URL unchanged.
            assertEquals("http://saved.test/invite", qr(act.binding.ivQrCode));
        });
    }

    @Test
    public void exchangeCodeExtendsAccountAndUsedCodeIsRefused() throws Exception {
        // The exchange title extra selects exchange mode; the shown title is v2_left_acc_4, not
        // the extra's text.
        V2GiftCodeActivity act = Robolectric.buildActivity(V2GiftCodeActivity.class, new Intent().putExtra("title", app.getString(R.string.v2_exchange_title_1))).setup().get();
        assertEquals(app.getString(R.string.v2_left_acc_4), act.binding.titleText.getText().toString());
        // An empty code is refused locally with a toast, before any request.
        act.binding.sureText.performClick();
        assertEquals("兑换码不能为空", ShadowToast.getTextOfLatestToast());
        act.binding.editText.setText("GIFT-30DAYS-0001");
        act.binding.sureText.performClick();
        assertTrue(Backend.waitFor(() -> "兑换成功，VIP 延长 30 天".equals(ShadowToast.getTextOfLatestToast())));
        // A valid code leaves the screen open, and the server raises left_num to 30.
        assertFalse(act.isFinishing());
        assertEquals(30, user(uuid).getAsJsonObject("data").get("left_num").getAsInt());

        // The same code sent again is refused and left_num stays at 30.
        act.binding.sureText.performClick();
        assertTrue(Backend.waitFor(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(30, user(uuid).getAsJsonObject("data").get("left_num").getAsInt());

        Backend.unreachable(() -> {
            act.binding.sureText.performClick();
            assertTrue(Backend.waitFor(() -> CircleDialogUtils.watchTimesDialog != null));
            assertDialog(app.getString(R.string.net_error));
        });
    }

    @Test
    public void inviteCodeReloadsHomeAndCloses() throws Exception {
        String name = "i" + System.nanoTime();
        Backend.post("/api/account", "uuid", uuid, "username", name, "password", "secret1", "type", "reg");
        // Looks up the user of another device to get an aff code that isn't this user's own.
        String inviter = user(uuid + "-inviter").getAsJsonObject("data").get("aff_code").getAsString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AcceleratorFragment home = (AcceleratorFragment) main.fragments.get(0);
        // Waits until the home fragment has its daily data and the registered name is in prefs, so
        // freeBytes holds the quota from before the invite.
        assertTrue(Backend.waitFor(() -> home.dailyData != null && name.equals(PrefsUtils.getUserName(app))));
        long freeBytes = home.dailyData.getTransfer_enable();

        main.findViewById(R.id.left_aff_tv).performClick();
        // The drawer entry's intent carries the personal-code title; it is reused to open the
        // screen the way the app would.
        Intent title = Backend.nextStarted(main);
        V2GiftCodeActivity act = Robolectric.buildActivity(V2GiftCodeActivity.class, title).setup().get();
        assertEquals(app.getString(R.string.v2_personal_code), act.binding.titleText.getText().toString());
        act.binding.editText.setText(inviter);
        act.binding.sureText.performClick();
        // An accepted invite code finishes the screen and the home fragment reloads; its transfer
        // quota grows and prefs max flow is set to the same value.
        assertTrue(Backend.waitFor(act::isFinishing));
        assertEquals("邀请码已填写，双方各得 3 天 VIP", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.waitFor(() -> home.dailyData.getTransfer_enable() > freeBytes));
        assertEquals(home.dailyData.getTransfer_enable(), PrefsUtils.getMaxFlow(app));

        // a refused code keeps the screen open with the server's message
        V2GiftCodeActivity again = Robolectric.buildActivity(V2GiftCodeActivity.class, title).setup().get();
        again.binding.editText.setText(inviter);
        again.binding.sureText.performClick();
        assertTrue(Backend.waitFor(() -> "已经填写过邀请码".equals(ShadowToast.getTextOfLatestToast())));
        // The second try is refused and, unlike success, the screen stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void inviteCodeModeWithoutAccountShowsHint() {
        // With no username stored, invite-code mode shows a HintDialog instead of the form.
        PrefsUtils.setUserName(app, "");
        Intent title = new Intent().putExtra("title", app.getString(R.string.v2_personal_code));
        Robolectric.buildActivity(V2GiftCodeActivity.class, title).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutShowsWebsiteAndEmailAndOpensWebsite() {
        PrefsUtils.setOfficialWeb(app, base + "/");
        PrefsUtils.setEmailAddress(app, "support@antss.test");
        V2AboutUsActivity act = Robolectric.buildActivity(V2AboutUsActivity.class).setup().get();
        // Both values come from the prefs set just above; the email appears in qqText.
        assertEquals(base + "/", act.binding.websiteText.getText().toString());
        assertEquals("support@antss.test", act.binding.qqText.getText().toString());
        act.binding.websiteText.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Tapping the website starts an ACTION_VIEW intent for it, recorded on the application's
        // shadow.
        assertEquals(Uri.parse(base + "/"), view.getData());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the shared dialog shows this text, then presses ok; closing it must clear the
     * static reference, so a later wait for a non-null dialog can only be met by a new one.
     */
    private static void assertDialog(String content) {
        assertNotNull(CircleDialogUtils.watchTimesDialog);
        assertTrue(CircleDialogUtils.watchTimesDialog.isShowing());
        assertEquals(content, ((TextView) CircleDialogUtils.watchTimesDialog.findViewById(R.id.content_tv)).getText().toString());
        CircleDialogUtils.watchTimesDialog.findViewById(R.id.ok).performClick();
        assertTrue(CircleDialogUtils.watchTimesDialog == null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags a finger over the view from one height fraction to another. */
    private static void drag(View view, float from, float to) {
        // Down, move and up share down time t and are 50 ms apart, along the vertical center line;
        // from 0.8 to 0.2 on a view 1000 pixels tall the finger goes from y 800 up to y 200.
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() * from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, view.getHeight() * to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, view.getHeight() * to, 0));
    }

    /** The text of the QR code in the image view (the code has no quiet zone, so one is added). */
    private static String qr(android.widget.ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // A white margin of 16 pixels on each side makes the padded image w + 32 wide and h + 32
        // tall.
        int w = bitmap.getWidth(), h = bitmap.getHeight(), margin = 16;
        int[] pixels = new int[w * h], padded = new int[(w + 2 * margin) * (h + 2 * margin)];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Arrays.fill(padded, 0xFFFFFFFF);
        // Each source row is copied margin rows down and margin columns in; with w = 100 the
        // padded width is 132, so row 0 starts at index 16 * 132 + 16 = 2128.
        for (int y = 0; y < h; y++) System.arraycopy(pixels, y * w, padded, (y + margin) * (w + 2 * margin) + margin, w);
        RGBLuminanceSource source = new RGBLuminanceSource(w + 2 * margin, h + 2 * margin, padded);
        // HybridBinarizer turns the luminance into black and white for the reader; decode throws
        // if no code is found, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private JsonObject user(String device) throws Exception {
        // Parses the /api/user response; the tests read data.username, data.aff_code and
        // data.left_num, and top-level transfer descriptions.
        return new JsonParser().parse(Backend.post("/api/user", "uuid", device)).getAsJsonObject();
    }

    private String username(String device) {
        try {
            return user(device).getAsJsonObject("data").get("username").getAsString();
        } catch (Exception e) {
            // Wraps the checked exception as an unchecked one, so username can be called inside
            // the lambdas passed to Backend.waitFor.
            throw new IllegalStateException(e);
        }
    }
}
