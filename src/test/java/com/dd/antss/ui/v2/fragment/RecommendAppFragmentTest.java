/*
 * Tests the recommended-apps tab on its own in a bare FragmentActivity against the local backend:
 * its banner, its grouped list, opening or launching an app, and reporting clicks. setUp waits
 * until the list has its four entries, section headers included, so every test starts with loaded
 * data. row() lays out the RecyclerView so that view holders exist, and tap() sends raw touch
 * events to it. downloads() reads an app's count straight from the backend, which lets a test
 * check that a tap was reported.
 */
package com.dd.antss.ui.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.tnaant.R;
import com.dd.antss.ui.v2.SolroLinActivity;
import com.dd.antss.ui.v2.activity.V2ShareCodeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.utils.PrefsUtils;
import testsupport.Backend;

/** The recommended apps tab: banner, own and public sections, taps, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class RecommendAppFragmentTest {
    /**
     * The host activity, used to read strings and to record the activities started from the
     * fragment.
     */
    private FragmentActivity host;
    private RecommendAppFragment fragment;
    private String base;

    @Before
    public void setUp() {
        base = Backend.start();
        // A per-run uuid keeps the backend's guest account apart from those of other tests.
        PrefsUtils.setUuid(RuntimeEnvironment.getApplication(), "recommend-" + System.nanoTime());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = RecommendAppFragment.newInstance(null);
        // commitNow attaches the fragment synchronously, so its adapter exists before the wait
        // below reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Four entries: index 0 is the first section's header, and indexes 1 and 3 are the apps
        // checked below.
        assertTrue(Backend.waitFor(() -> fragment.adapter.getData().size() == 4));
    }

    @Test
    public void showsBannerAndSectionsAndOpensAnAppsLinkReportingTheClick() {
        assertEquals(View.VISIBLE, fragment.banner.getVisibility());
        // The banner shows three pages, read from the pager that the banner wraps.
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals(host.getString(R.string.app_group_1), fragment.adapter.getData().get(0).header);
        assertEquals("Ant Notes", fragment.adapter.getData().get(1).t.getName());
        assertEquals("Ant Reader", fragment.adapter.getData().get(3).t.getName());
        // An app that is not installed shows the download label on its button.
        assertEquals(host.getString(R.string.download_btn), ((TextView) row(1).findViewById(R.id.item_re_btn)).getText().toString());

        // The count is read before the tap, so only the growth caused by this tap is measured.
        int before = downloads("app1");
        tap(row(1), null);
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(base + "/apps/app1", link.getDataString());
        // The click is reported asynchronously, so the test waits for the backend's count to rise
        // by exactly one.
        assertTrue(Backend.waitFor(() -> downloads("app1") == before + 1));
    }

    @Test
    public void installedAppIsLaunchedAfterPullToRefresh() {
        // Registers a package with a MAIN/LAUNCHER activity, so the package manager can resolve a
        // launch intent for it.
        PackageManager pm = host.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.antss.reader";
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName("com.antss.reader", "com.antss.reader.Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);

        // Pull to refresh rebinds the rows, which makes the adapter see the package installed
        // after the list first loaded.
        Backend.pullDown(fragment.binding.refreshLayout);
        assertTrue(Backend.waitFor(() -> !fragment.binding.refreshLayout.isRefreshing()));
        View button = row(3).findViewById(R.id.item_re_btn);
        assertEquals(host.getString(R.string.open_btn), ((TextView) button).getText().toString());
        // This tap lands on the button itself, not the row's left part, to exercise the open
        // action.
        tap(row(3), button);
        assertEquals(main, shadowOf(host).getNextStartedActivity().getComponent());
    }

    @Test
    public void bannerItemsOpenPlansShareOrTheirLink() {
        // A limit of 3 keeps all three pages attached, so the pager's children can be clicked by
        // index.
        pager().setOffscreenPageLimit(3);
        pager().getChildAt(0).performClick();
        assertEquals(SolroLinActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        pager().getChildAt(1).performClick();
        assertEquals(V2ShareCodeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        pager().getChildAt(2).performClick();
        assertEquals(base + "/faq", shadowOf(host).getNextStartedActivity().getDataString());
    }

    private ViewPager pager() {
        return (ViewPager) fragment.banner.getChildAt(0);
    }

    /** The row of adapter item i (after the banner header), laid out in the list. */
    private View row(int item) {
        RecyclerView list = fragment.binding.recyclerView;
        // An exact 480 × 4000 measure gives room for every row, so each one gets a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Adapter positions count the banner header, so the header count is added to the item
        // index.
        return list.findViewHolderForAdapterPosition(item + fragment.adapter.getHeaderLayoutCount()).itemView;
    }

    /** A finger tap on the row, on the given child of it or else in its left part. */
    private void tap(View row, View child) {
        RecyclerView list = fragment.binding.recyclerView;
        // With no child given, the tap lands 10 px inside the row's top-left corner.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        if (child != null) {
            android.graphics.Rect r = new android.graphics.Rect();
            child.getDrawingRect(r);
            // The child's rect is converted into the list's coordinates, so the tap hits the
            // child's centre wherever it sits in the row.
            list.offsetDescendantRectToMyCoords(child, r);
            x = r.centerX();
            y = r.centerY();
        }
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The app's download count on the backend, which grows with its reported clicks. */
    private int downloads(String id) {
        // Asks the backend with a fixed uuid of its own; the tests depend on that reply showing
        // the same per-app counts that the tested device raises.
        JsonObject apps = new Gson().fromJson(Backend.post("/api/recommend", "uuid", "recommend-check"), JsonObject.class).getAsJsonObject("data").getAsJsonObject("app");
        // Searches the own group first and then the public group, returning the first app whose id
        // matches.
        for (String group : new String[]{"own", "public"}) {
            for (com.google.gson.JsonElement e : apps.getAsJsonArray(group)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    // downCnt arrives as a string and is parsed to an int.
                    return Integer.parseInt(e.getAsJsonObject().get("downCnt").getAsString());
                }
            }
        }
        // An id found in neither group fails the test with that id as the message.
        throw new AssertionError(id);
    }
}
