/*
 * Tests the update dialog against the local backend at launch, from the drawer, and when built
 * directly from a version. It covers the download with its progress, the sha256 check, the
 * hand-off to a registered installer, failures, and links in the release notes. setUp points every
 * API address at the backend, and tests publish a version through release(); tearDown resets the
 * published release. Tests that build UpgradeDialog themselves take the version from home(), which
 * is the home data for a device on an old version.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.tnaant.R;
import com.dd.antss.entity.v2.homepage.HomeBean;
import com.dd.antss.ui.activity.AdsActivity;
import com.dd.antss.ui.activity.LaunchActivity;
import com.dd.antss.ui.v2.WelcomeGuideActivity;
import com.google.gson.Gson;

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

import app.api2.ApiConfig;
import app.storage.StoragePaths;
import app.util.misc.UpdateChecker;
import app.utils.AppUtils;
import app.utils.PrefsUtils;
import testsupport.Backend;
import update.ApkVerifier;

/** App updates: at launch and from the drawer, download with progress, sha256 check, installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {
    private String base;
    private FragmentActivity host;

    @Before
    public void setUp() {
        base = Backend.start();
        // All four addresses point to the backend, so a fallback to any mirror still reaches it.
        ApiConfig.primaryUrl = ApiConfig.mirrorUrl = ApiConfig.mirrorUrl2 = ApiConfig.mirrorUrl3 = base;
        ApiConfig.configUrl = base + "/config.txt";
        // A per-run uuid keeps each test's account on the backend apart.
        PrefsUtils.setUuid(RuntimeEnvironment.getApplication(), "update-" + System.nanoTime());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The backend outlives each test, so the release is reset to keep it from leaking into
        // later tests in the sandbox.
        release("", "0");
    }

    @Test
    public void drawerCheckWithTheSameVersionStaysSilent() {
        // With no newer release, the drawer check leaves no UpgradeDialog as the latest dialog.
        assertFalse(upgradeDialogFromDrawer() instanceof UpgradeDialog);
    }

    @Test
    public void upgradeDownloadsChecksAndHandsTheApkToTheInstaller() {
        release("9.9", "0");
        UpgradeDialog dialog = (UpgradeDialog) upgradeDialogFromDrawer();
        assertTrue(dialog.isShowing());
        assertEquals("是否升级到9.9版本？", dialog.versionText.getText().toString());
        assertEquals("修复已知问题", dialog.descText.getText().toString());
        assertEquals(View.VISIBLE, dialog.cancelView.getVisibility());
        // The installer is registered before confirming, so the install intent can resolve to it.
        ComponentName installer = installer();

        dialog.confirmView.performClick();
        assertEquals(View.VISIBLE, dialog.progressLayout.getVisibility());
        // nextStarted waits, because the download finishes off the main thread before the
        // installer is started.
        Intent install = Backend.nextStarted(host);
        assertEquals(installer, host.getPackageManager().resolveActivity(install, 0).getComponentInfo().getComponentName());
        // The APK is handed over as a content URI from the app's FileProvider, not as a file path.
        assertEquals("content://com.android.tnaant.fileProvider/external/Download/AntAccelerator.apk", install.getDataString());
        assertEquals(100, dialog.progressBar.getProgress());
        // The file on disk must hash to the sha256 that the version advertised.
        assertEquals(dialog.versionInfo.sha256, ApkVerifier.sha256(new File(StoragePaths.apkDir, "AntAccelerator.apk")));
        // Once the download finishes, the buttons are shown again, so cancel can close the dialog.
        assertEquals(View.VISIBLE, dialog.funLayout.getVisibility());

        dialog.cancelView.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongChecksumShowsTheMismatchDialogWithTheOfficialLink() {
        HomeBean home = home();
        ApkVerifier.hintInfo = home.getData().upgrade_fail; // as LaunchActivity sets it
        HomeBean.DataBean.ApkVersionBean version = home.getData().getApk_version();
        version.sha256 = "0000000000000000000000000000000000000000000000000000000000000000";
        UpgradeDialog dialog = new UpgradeDialog(host, version);
        dialog.show();
        installer();

        dialog.confirmView.performClick();
        // The checksum mismatch is found only after the asynchronous download, so the test waits
        // for the hint dialog.
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UnbindHintDialog));
        UnbindHintDialog hint = (UnbindHintDialog) ShadowDialog.getLatestDialog();
        assertEquals("安装包校验失败", hint.contentView.getText().toString());
        assertEquals("去官网下载", hint.confirmView.getText().toString());
        hint.confirmView.performClick();
        Intent link = Backend.nextStarted(host);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The hint's confirm opens the backend's root address.
        assertEquals(base + "/", link.getDataString());
    }

    @Test
    public void failedDownloadSaysSoAndOffersTheButtonsAgain() {
        HomeBean.DataBean.ApkVersionBean version = home().getData().getApk_version();
        // Points the download at a path that the backend does not serve, so the download fails.
        version.download_url = base + "/download/missing.apk";
        UpgradeDialog dialog = new UpgradeDialog(host, version);
        dialog.show();
        dialog.confirmView.performClick();
        assertTrue(Backend.waitFor(() -> host.getString(R.string.str_apk_download_exception).equals(ShadowToast.getTextOfLatestToast())));
        // After the failure, the dialog stays open with its buttons back, so the user can try
        // again.
        assertEquals(View.VISIBLE, dialog.funLayout.getVisibility());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelAtLaunchGoesOnToTheNextScreen() {
        release("9.9", "0");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // LaunchActivity runs its own update check, and the dialog appears only after that check's
        // request returns.
        assertTrue(Backend.waitFor(() -> launch.updateDialog != null && launch.updateDialog.isShowing()));
        assertNotNull(PrefsUtils.getProfile(launch));
        launch.updateDialog.cancelView.performClick();
        assertFalse(launch.updateDialog.isShowing());
        Intent next = Backend.nextStarted(launch);
        String screen = next.getComponent().getClassName();
        // Either of the two next screens is accepted, and the message names the one that actually
        // opened.
        assertTrue(screen, screen.equals(WelcomeGuideActivity.class.getName()) || screen.equals(AdsActivity.class.getName()));
    }

    @Test
    public void upgradeWithoutMustUpdateCanStillBeDeclined() {
        HomeBean.DataBean.ApkVersionBean version = home().getData().getApk_version();
        version.must_update = null;
        UpgradeDialog dialog = new UpgradeDialog(host, version);
        // The listener's onCancel does the dismissing, so the dialog closing proves that cancel
        // reached the listener.
        dialog.setListener(new UpgradeDialog.UpgradeListener() {
            @Override public void onDownloadRequested(String url) { }
            @Override public void onCancel() { dialog.dismiss(); }
        });
        dialog.show();
        // Backend.tap sends the touch to the window, so the tap reaches the cancel view only if
        // nothing covers it.
        Backend.tap(dialog.cancelView);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linkInTheNotesOpensWithItsQuery() {
        HomeBean.DataBean.ApkVersionBean version = home().getData().getApk_version();
        version.tips = "https://www.example.com/notes?v=9.9&lang=zh 查看更新说明";
        UpgradeDialog dialog = new UpgradeDialog(host, version);
        dialog.show();
        // Lets pending main-thread work run so the notes text is laid out before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        // a finger on the link's first letter
        TextView desc = dialog.descText;
        // Total padding is the offset from the view's edge to its text, so 2 px beyond it lands on
        // the link's first character.
        float x = desc.getTotalPaddingLeft() + 2, y = desc.getTotalPaddingTop() + 2;
        long t = SystemClock.uptimeMillis();
        desc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        desc.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The opened address keeps its whole query, ending where the plain text after it begins.
        assertEquals("https://www.example.com/notes?v=9.9&lang=zh", Backend.nextStarted(host).getDataString());
    }

    /** The home data the backend sends to a device on version 0.1, which carries an update. */
    private static HomeBean home() {
        // Reports version 0.1 with its own uuid, so the backend's reply carries an apk_version to
        // upgrade to.
        return new Gson().fromJson(Backend.post("/api/home", "uuid", "update-check", "apkVer", "0.1"), HomeBean.class);
    }

    /** Runs the drawer's update check and returns the dialog it left on screen, if any. */
    private Dialog upgradeDialogFromDrawer() {
        // The profile is cleared first, so its being written again marks the end of the check.
        PrefsUtils.setProfile(host, "");
        UpdateChecker.checkForUpdate(host, ApiConfig.primaryUrl, true);
        assertTrue(Backend.waitFor(() -> !PrefsUtils.getProfile(host).isEmpty()));
        return ShadowDialog.getLatestDialog();
    }

    /** An installer on the device: it handles APKs handed over as content. */
    private ComponentName installer() {
        PackageManager pm = host.getPackageManager();
        // Stands in for the platform package installer as an activity that handles ACTION_VIEW for
        // the APK MIME type.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(pm).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("application/vnd.android.package-archive");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType throws a checked exception on a malformed type, so it is wrapped to fail
            // the test.
            throw new AssertionError(e);
        }
        shadowOf(pm).addIntentFilterForActivity(installer, filter);
        return installer;
    }

    /** The publisher releases a version on the backend ("" = none newer). */
    private static void release(String version, String must) {
        // Publishes through the backend's admin endpoint, which the app's next update check reads.
        Backend.post("/admin/release", "version", version, "must_update", must);
    }
}
