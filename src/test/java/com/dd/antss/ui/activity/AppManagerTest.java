/*
 * Checks the AppManager screen, which lists launcher apps so that some can be chosen for the
 * proxy. installLauncherApp registers a package and a MAIN/LAUNCHER ResolveInfo in Robolectric's
 * package manager, and each test builds an AppProxyManager before opening the screen. One test
 * drags the fast scroller and checks that its bubble appears and then hides. The other checks that
 * the list is sorted by label and that a ticked app is still chosen in a freshly built
 * AppProxyManager.
 */
package com.dd.antss.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.android.tnaant.R;
import com.dd.antss.tcpudp.core.AppProxyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The package is both installed and given a launcher ResolveInfo. The label is set as
     * nonLocalizedLabel on both, so it is what the list shows.
     */
    private void installLauncherApp(String pkg, String label) {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg;
        appInfo.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = appInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.nonLocalizedLabel = label;
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = appInfo;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);
    }

    @Test
    public void draggingTheFastScrollerShowsTheBubbleUntilLetGo() {
        // Forty apps are installed, and the test waits below until the scroller's handle is shown
        // before touching it.
        for (int i = 0; i < 40; i++) installLauncherApp("com.example.app" + i, "App " + i);
        new AppProxyManager(app);
        AppManager screen = Robolectric.buildActivity(AppManager.class).setup().get();
        // The fast scroller's first child is treated as the bubble and its second as the handle,
        // so the test depends on that child order.
        View bubble = screen.fastScroller.getChildAt(0), handle = screen.fastScroller.getChildAt(1);
        assertTrue(Backend.waitFor(handle::isShown));
        long t = SystemClock.uptimeMillis();
        // Both events use the same down time, and (5, 5) lies inside the handle's own coordinates.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the main looper clock by 300 ms lets the bubble's appearance finish at full
        // scale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(1f, bubble.getScaleX(), 0.01f);
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 5, 5, 0));
        // After release, 1500 ms of looper time is enough for the bubble to end up INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.INVISIBLE, bubble.getVisibility());
    }

    @Test
    public void listsLauncherAppsAndKeepsTheTickedOnes() {
        installLauncherApp("com.example.zeta", "Zeta");
        installLauncherApp("com.example.alpha", "Alpha");
        // made by the home screen before the app list can be opened
        new AppProxyManager(app);
        AppManager screen = Robolectric.buildActivity(AppManager.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        // The adapter is attached asynchronously, so the test polls before reading the count.
        assertTrue(Backend.waitFor(() -> list.getAdapter() != null));

        assertEquals(2, list.getAdapter().getItemCount());
        // Alpha comes before Zeta even though it was installed second, so the list is sorted by
        // label.
        assertEquals("Alpha", AppProxyManager.Instance.mlistAppInfo.get(0).getAppLabel());
        assertEquals("Zeta", AppProxyManager.Instance.mlistAppInfo.get(1).getAppLabel());
        // Measuring and laying out by hand at 1080×2000 creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder zeta = list.findViewHolderForAdapterPosition(1);
        // Clicking the row, not the switch itself, is enough to tick the switch.
        zeta.itemView.performClick();
        assertTrue(((Switch) zeta.itemView.findViewById(R.id.itemcheck)).isChecked());

        // after a restart the choice is still there
        AppProxyManager restarted = new AppProxyManager(app);
        assertTrue(restarted.isAppProxy("com.example.zeta"));
        assertEquals("Zeta", restarted.proxyAppInfo.get(0).getAppLabel());
        assertTrue(!restarted.isAppProxy("com.example.alpha"));
    }
}
