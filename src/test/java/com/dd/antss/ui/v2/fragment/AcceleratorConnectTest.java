package com.dd.antss.ui.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.android.tnaant.R;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.tcpudp.core.LocalVpnService;
import com.dd.antss.ui.v2.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import app.proxy.ProxyManager;
import app.proxy.entity.ProxyHolder;
import app.utils.PrefsUtils;
import testsupport.Backend;

/** Connect / disconnect from the home tab, with the wss line (its libwss.so stand-in placed where nativeLibraryDir points). */
@RunWith(RobolectricTestRunner.class)
public class AcceleratorConnectTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        LocalVpnService.IsRunning = false;
        File libs = Files.createTempDirectory("lib").toFile();
        app.getApplicationInfo().nativeLibraryDir = libs.getPath();
    }

    @After
    public void tearDown() {
        LocalVpnService.IsRunning = false;
        LocalVpnService.StandInInput = null;
        LocalVpnService.StandInOutput = null;
        ProxyManager.getInstance().setSelectedProxy(null);
    }

    private static void selectWssLine() {
        ProxyBeanDown line = new ProxyBeanDown();
        line.city = "Singapore";
        line.country = "sg";
        line.ip = "127.0.0.1";
        line.port = "18390";
        line.protocol = "wss";
        line.method = "aes-256-cfb";
        line.passwd = "antss-line";
        ProxyManager.getInstance().setSelectedProxy(line);
    }

    private AcceleratorFragment home(MainActivity main) {
        AcceleratorFragment[] home = new AcceleratorFragment[1];
        assertTrue(Backend.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof AcceleratorFragment && ((AcceleratorFragment) f).binding != null) home[0] = (AcceleratorFragment) f;
            }
            return home[0] != null;
        }));
        return home[0];
    }

    @Test
    public void connectsAfterConsentAndDisconnects() throws Exception {
        Files.copy(Paths.get("stubs/libwss.so"), Paths.get(app.getApplicationInfo().nativeLibraryDir, "libwss.so"),
                StandardCopyOption.COPY_ATTRIBUTES);
        selectWssLine();
        ShadowVpnService.setPrepareResult(new Intent("android.net.VpnService.PREPARE"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AcceleratorFragment home = home(main);
        assertTrue(Backend.waitFor(() -> PrefsUtils.getUserAff(app).matches("\\d+")));
        shadowOf(main).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();

        home.binding.startImage.performClick();
        assertFalse(home.binding.startImage.isEnabled());
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.net.VpnService.PREPARE", consent.intent.getAction());
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocalVpnService.class.getName(), service.getComponent().getClassName());
        assertEquals("wss://aes-256-cfb:antss-line@127.0.0.1:18390", LocalVpnService.ProxyUrl);
        assertEquals(PrefsUtils.getUserAff(app), LocalVpnService.aff);
        assertNotNull(home.binding.loadImage.getAnimation());

        // establish() gives no interface here: the packet side is a stand-in stream with no packets
        LocalVpnService.StandInInput = new InputStream() {
            @Override
            public int read() {
                return 0;
            }

            @Override
            public int read(byte[] b, int off, int len) {
                return 0;
            }
        };
        LocalVpnService.StandInOutput = new ByteArrayOutputStream();
        Robolectric.buildService(LocalVpnService.class, service).create().startCommand(0, 1);
        String connected = app.getString(R.string.vpn_connected_status);
        assertTrue(Backend.waitFor(() -> connected.equals(home.binding.statusText.getText().toString())));
        assertTrue(home.binding.rootLayout.isSelected());
        assertTrue(home.binding.startImage.isEnabled());

        home.binding.startImage.performClick();
        String disconnected = app.getString(R.string.vpn_disconnected_status);
        assertTrue(Backend.waitFor(() -> disconnected.equals(home.binding.statusText.getText().toString())));
        assertFalse(home.binding.rootLayout.isSelected());
        assertNull(home.binding.loadImage.getAnimation());
        assertTrue(home.binding.startImage.isEnabled());
    }

    @Test
    public void refusesWithoutNetworkLineValidUrlOrConsent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AcceleratorFragment home = home(main);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        home.binding.startImage.performClick();
        assertEquals(app.getString(R.string.no_net_hint), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        home.binding.startImage.performClick();
        assertEquals(app.getString(R.string.v2_home_choose), ShadowToast.getTextOfLatestToast());

        // a wss line (picked in the line list) without the native helper in nativeLibraryDir
        selectWssLine();
        EventBus.getDefault().post(new ProxyHolder(ProxyManager.getInstance().getSelectedProxy()));
        ShadowVpnService.setPrepareResult(new Intent("android.net.VpnService.PREPARE"));
        shadowOf(app).clearStartedServices();
        home.binding.startImage.performClick();
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertTrue(home.binding.startImage.isEnabled());

        home.binding.startImage.performClick();
        consent = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.err_invalid_url), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(home.binding.loadImage.getAnimation());
        assertTrue(home.binding.startImage.isEnabled());
    }
}
