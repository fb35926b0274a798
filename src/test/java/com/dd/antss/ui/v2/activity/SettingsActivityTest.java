package com.dd.antss.ui.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.android.tnaant.R;
import com.dd.antss.tcpudp.core.AppProxyManager;
import com.dd.antss.tcpudp.core.LocalVpnService;
import com.dd.antss.ui.activity.AppManager;
import com.dd.antss.ui.activity.ProxyListActivity;
import com.dd.antss.ui.activity.ProxyListActivityTest;
import com.dd.antss.ui.v2.LanguageActivity;
import com.dd.antss.ui.v2.fragment.ProxyListFragment;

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

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        // a device of its own, so the backend's guest account is this test's alone
        PrefsUtils.setUuid(app, "lines-" + java.util.UUID.randomUUID());
        LocalVpnService.IsRunning = false;
        // made by the home screen before settings can be opened
        new AppProxyManager(app);
    }

    @After
    public void tearDown() {
        LocalVpnService.IsRunning = false;
        ProxyManager.getInstance().setSelectedProxy(null);
    }

    @Test
    public void showsChoicesOpensEachScreenAndTakesTheChosenLine() {
        AppProxyManager.Instance.addProxyApp("com.example.notes");
        PrefsUtils.put(app, "selectIp", "{\"ip\":\"127.0.0.1\",\"port\":\"18388\",\"descp\":\"美国 ss\"}");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("美国 ss", settings.binding.lineInfoText.getText().toString());
        assertEquals("com.example.notes, ", settings.binding.appInfoText.getText().toString());
        assertEquals(settings.getString(R.string.language_auto), settings.binding.languageText.getText().toString());

        LocalVpnService.IsRunning = true;
        settings.binding.chooseLineLayout.performClick();
        assertEquals(settings.getString(R.string.dis_connect_try_again_proxy), ShadowToast.getTextOfLatestToast());
        settings.binding.chooseAppLayout.performClick();
        assertEquals(settings.getString(R.string.dis_connect_try_again), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        LocalVpnService.IsRunning = false;
        settings.binding.chooseAppLayout.performClick();
        assertEquals(AppManager.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.binding.languageLayout.performClick();
        assertEquals(LanguageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.binding.chooseLineLayout.performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        ProxyListActivity picker = Robolectric.buildActivity(ProxyListActivity.class, started.intent).setup().get();
        ProxyListFragment list = ProxyListActivityTest.loadedList(picker);
        ProxyListActivityTest.row(list, ProxyListActivityTest.indexOf(list.proxyAdapter.getData(), "Tokyo")).performClick();
        shadowOf(settings).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("日本 ws", settings.binding.lineInfoText.getText().toString());
    }
}
