/*
 * Every method ends in setStatusBarColor(activity, color, alpha), which does nothing below
 * Lollipop, lets the window draw its own status-bar background and sets the darkened colour. The
 * drawer variants also give the DrawerLayout's status-bar area that same darkened colour.
 */
package app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar. The optional alpha (0-255, null = 0) darkens the colour with that much
 * black. A fully transparent colour lets the content draw under the status bar.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, null);
    }

    public static void setStatusBarColor(Activity activity, int color, Integer alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // Translucent status has to be cleared, or the system keeps its own tint over the bar and
        // the set colour does not show as given.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only a colour with alpha exactly 0 adds the layout flags; a half-transparent colour
        // leaves the content below the bar.
        if (Color.alpha(color) == 0) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.setStatusBarColor(darken(color, alpha));
    }

    public static void setColor(Activity activity, int color, Integer alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    public static void setColorForDrawer(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
        drawerLayout.setStatusBarBackgroundColor(darken(color, alpha));
    }

    public static void setColorNoTranslucentForDrawer(Activity activity, DrawerLayout drawerLayout, int color) {
        // Alpha 0 means no darkening, so the window bar and the drawer both get the colour
        // unchanged.
        setColorForDrawer(activity, drawerLayout, color, 0);
    }

    static int darken(int color, Integer alpha) {
        if (alpha == null || alpha == 0) return color;
        // For alpha 51, keep is 0.8, so red 101 becomes (int)(80.8 + 0.5) = 81; the 0.5 rounds to
        // the nearest value instead of cutting off.
        float keep = 1 - alpha / 255f;
        // The colour's own alpha passes through unchanged; only red, green and blue are scaled.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep + 0.5),
                (int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5));
    }
}
