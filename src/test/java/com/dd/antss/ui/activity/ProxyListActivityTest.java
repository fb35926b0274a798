/*
 * Drives the line picker screen in Robolectric against the test backend and checks its outChina
 * tab: the loaded rows, their ping results and sort order, the check mark on the saved line, and
 * what a tap on a free or a locked line does. Each test gets a fresh device id in setUp. The
 * public static helpers find the fully loaded list, lay out and fetch one row's view, and locate a
 * row by city, so other tests can reuse them.
 */
package com.dd.antss.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.tnaant.R;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.ui.v2.SolroLinActivity;
import com.dd.antss.ui.v2.fragment.ProxyListFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.proxy.ProxyManager;
import app.util.misc.ProxyConfig;
import app.utils.PrefsUtils;
import dialog.VipErrorDialog;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProxyListActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        // a device of its own, so the backend's guest account is this test's alone
        PrefsUtils.setUuid(RuntimeEnvironment.getApplication(), "lines-" + java.util.UUID.randomUUID());
    }

    @After
    public void tearDown() {
        // ProxyManager is a process-wide singleton, so a line picked in one test would otherwise
        // still be selected in the next.
        ProxyManager.getInstance().setSelectedProxy(null);
    }

    /** The "outChina" tab of a picker, once its lines have loaded and every ping has answered. */
    public static ProxyListFragment loadedList(ProxyListActivity activity) {
        // A one-element array, because the lambda below may only read effectively final locals;
        // the slot carries the match out of it.
        ProxyListFragment[] found = new ProxyListFragment[1];
        assertTrue(Backend.waitFor(() -> {
            // Looks through the child fragments of every top-level fragment; if several outChina
            // lists exist, the last one found wins.
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof ProxyListFragment && "outChina".equals(((ProxyListFragment) f).lineType)) {
                        found[0] = (ProxyListFragment) f;
                    }
                }
            }
            // Ready only when the list exists, has rows, and has had as many ping answers as it
            // expected, so callers see final delays and order.
            return found[0] != null && found[0].proxyAdapter.getData().size() > 0
                    && found[0].pingDoneCount == found[0].expectedPingCount;
        }));
        return found[0];
    }

    public static View row(ProxyListFragment list, int position) {
        RecyclerView recycler = list.binding.recyclerView;
        // A MeasureSpec of 0 means UNSPECIFIED with size 0; laying out in a 1080 by 5000 box makes
        // the RecyclerView bind holders for the rows, without which
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 5000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first row whose city equals the given one, or -1; the city argument must not be
     * null.
     */
    public static int indexOf(List<ProxyBeanDown> rows, String city) {
        for (int i = 0; i < rows.size(); i++) {
            if (city.equals(rows.get(i).city)) return i;
        }
        return -1;
    }

    @Test
    public void listsPingsSortsAndPicksALine() {
        ProxyBeanDown saved = new ProxyBeanDown();
        saved.ip = "127.0.0.1";
        saved.port = "18389";
        // The saved line has only an ip and port, yet the Tokyo row is expected to be checked, so
        // the picker must match the saved line to its rows by these fields.
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "selectIp", new Gson().toJson(saved));
        ProxyListActivity activity = Robolectric.buildActivity(ProxyListActivity.class).setup().get();
        ProxyListFragment list = loadedList(activity);

        // free lines (ss, ws; wss needs the CF line), the tip row, the locked VIP line
        List<ProxyBeanDown> rows = list.proxyAdapter.getData();
        assertEquals(4, rows.size());
        assertEquals(3, rows.get(2).status);
        assertEquals("Hong Kong", rows.get(3).city);
        assertEquals("", rows.get(3).ip);
        // all answered (the VIP line's failed ping counts too) and the free lines are re-sorted
        assertEquals(3, list.pingDoneCount);
        // The VIP line's ping fails, so its delay stays at Integer.MAX_VALUE, while the free rows
        // at positions 0 and 1 must be in ascending delay.
        assertEquals(Integer.MAX_VALUE, rows.get(3).delay);
        assertTrue(rows.get(0).delay <= rows.get(1).delay);
        int tokyo = indexOf(rows, "Tokyo");
        assertTrue(row(list, tokyo).findViewById(R.id.item_proxy_checked_iv).isSelected());
        assertTrue(!row(list, indexOf(rows, "Los Angeles")).findViewById(R.id.item_proxy_checked_iv).isSelected());

        // Tapping a free line must save it under selectIp, set it on ProxyManager, and finish with
        // RESULT_OK and the line as an extra under ProxyConfig.proxyKey.
        row(list, indexOf(rows, "Los Angeles")).performClick();

        ProxyBeanDown picked = new Gson().fromJson(PrefsUtils.getStringValue(RuntimeEnvironment.getApplication(), "selectIp"), ProxyBeanDown.class);
        assertEquals("Los Angeles", picked.city);
        assertEquals("Los Angeles", ProxyManager.getInstance().getSelectedProxy().city);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ProxyBeanDown result = (ProxyBeanDown) shadowOf(activity).getResultIntent().getSerializableExtra(ProxyConfig.proxyKey);
        assertEquals("Los Angeles", result.city);
    }

    @Test
    public void lockedVipLineOffersPlansAndPullReloads() {
        ProxyListActivity activity = Robolectric.buildActivity(ProxyListActivity.class).setup().get();
        ProxyListFragment list = loadedList(activity);

        // Position 3 is the locked VIP row; tapping it shows a VipErrorDialog instead of picking
        // it, and the dialog's confirm button opens SolroLinActivity while the picker stays open.
        row(list, 3).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipErrorDialog && vip.isShowing());
        vip.findViewById(R.id.dialog_sure_tv).performClick();
        assertEquals(SolroLinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!activity.isFinishing());

        // Emptying the adapter first means a count of 4 can only come from the reload the pull
        // gesture starts, and the refresh indicator must also have stopped.
        list.proxyAdapter.replaceData(new ArrayList<>());
        Backend.pullDown(list.binding.refreshLayout);
        assertTrue(Backend.waitFor(() -> list.proxyAdapter.getData().size() == 4 && !list.binding.refreshLayout.isRefreshing()));
    }
}
