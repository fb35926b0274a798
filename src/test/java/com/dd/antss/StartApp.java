/*
 * Walks the app's chain of screens, starting from the package's launch intent and stopping when a
 * MainActivity appears, and saves a PNG of each screen on the way. Each pass builds the activity
 * that the current intent names and gives it about two seconds. It then captures the decor view
 * into a screens folder and clicks the guide's start button if that view exists. Finally it
 * follows the next activity that the screen started. If a screen other than the main one starts
 * nothing, the run fails with an AssertionError.
 */
package com.dd.antss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.android.tnaant.R;
import com.dd.antss.ui.v2.MainActivity;

import app.utils.ScreenshotUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.Backend;

/**
 * The README's start command: runs the app from its launcher activity to the main screen against
 * the backend stand-in, printing each screen and saving it as BUILD_DIR/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("backend stand-in: " + Backend.start());
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The folder lives under the build.dir system property, or under "target" when that
        // property is unset.
        File dir = new File(System.getProperty("build.dir", "target"), "screens");
        dir.mkdirs();
        while (true) {
            // The class name comes from the intent's component, so each intent followed must be
            // explicit. The cast from Class<?> is unchecked, which is what the method's
            // SuppressWarnings covers.
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            long shown = System.currentTimeMillis();
            // The condition turns true only once wall-clock time is two seconds past creation, so
            // this is a timed pause run through waitFor's polling.
            Backend.waitFor(() -> System.currentTimeMillis() > shown + 2000);
            Bitmap bitmap = ScreenshotUtils.getInstance().captureView(activity.getWindow().getDecorView());
            // Files are named by the simple class name, so a screen reached twice overwrites its
            // earlier PNG.
            File png = new File(dir, screen.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + screen.getName() + " -> " + png);
            // This return and the AssertionError below are the only ways out of the loop.
            if (activity instanceof MainActivity) return;
            View start = activity.findViewById(R.id.act_guide_start_tv);
            if (start != null) start.performClick(); // the guide waits for its "start" button
            // A one-element array lets the lambda store the intent it found, because a lambda
            // cannot assign a local variable.
            Intent[] next = new Intent[1];
            if (!Backend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null)) {
                throw new AssertionError("no screen follows " + screen.getName());
            }
            intent = next[0];
        }
    }
}
