/*
 * Drives the plans screen with Robolectric against the local test backend. Each test starts from a
 * fresh device uuid, builds the activity and waits until the catalogue has loaded into one
 * expanded group. The tests then check three things. Tapping a product opens a pay page whose
 * status the backend reports as unpaid. A price that no longer matches the server brings the
 * server's refusal toast instead of a page. The tip text opens the recharge problem screen.
 */
package com.dd.antss.ui.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.dd.antss.ui.v2.activity.V2RechargeFQAActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import app.utils.PrefsUtils;
import testsupport.Backend;

/** Plans: the catalogue, ordering through the billing stand-in (never paid), the tip. */
@RunWith(RobolectricTestRunner.class)
public class SolroLinActivityTest {
    private SolroLinActivity activity;

    @Before
    public void setUp() {
        Backend.start();
        // The nanoTime suffix gives every test its own uuid, so orders made by earlier tests don't
        // show up for this device.
        PrefsUtils.setUuid(RuntimeEnvironment.getApplication(), "plans-" + System.nanoTime());
        activity = Robolectric.buildActivity(SolroLinActivity.class).setup().get();
        // Setup returns only once the catalogue request has finished, with one group loaded and
        // the spinner stopped; every assertion below relies on that loaded state.
        assertTrue(Backend.waitFor(() -> activity.adapter.getGroupCount() == 1 && !activity.binding.refreshLayout.isRefreshing()));
    }

    @Test
    public void productOpensItsUnpaidPayPageAndPullRefreshes() throws Exception {
        ExpandableListView list = activity.binding.expandableList;
        assertEquals(3, activity.adapter.getChildrenCount(0));
        assertTrue(list.isGroupExpanded(0));
        assertEquals("年卡", activity.adapter.getChild(0, 1).getDesc());

        tapProduct(1);
        Intent page = Backend.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        String payUrl = page.getDataString();
        // The pay link must lie under the base URL that Backend.start() returns, in its /pay/
        // path.
        assertTrue(payUrl, payUrl.startsWith(Backend.start() + "/pay/"));
        JsonObject status = new Gson().fromJson(get(payUrl + "/status"), JsonObject.class);
        assertEquals("unpaid", status.get("status").getAsString());

        Backend.pullDown(activity.binding.refreshLayout);
        assertTrue(Backend.waitFor(() -> !activity.binding.refreshLayout.isRefreshing()));
        assertEquals(3, activity.adapter.getChildrenCount(0));
    }

    @Test
    public void refusedOrderShowsTheServersMessage() {
        // Editing the price in the loaded model makes the order disagree with the server's
        // catalogue, so the server must refuse it and no page may open.
        activity.adapter.getChild(0, 0).setPrice("1"); // the catalogue changed since it was loaded
        tapProduct(0);
        assertTrue(Backend.waitFor(() -> "套餐不存在或价格已变动".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tipOpensTheRechargeProblemForm() {
        activity.binding.tipText.performClick();
        assertEquals(V2RechargeFQAActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void tapProduct(int child) {
        ExpandableListView list = activity.binding.expandableList;
        // Maps group 0, child n to the flat position the list uses for clicks; with group 0
        // expanded its header is position 0, so child 1 is flat position 2.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), 0);
    }

    private static String get(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one token.
            return s.useDelimiter("\\A").next();
        }
    }
}
