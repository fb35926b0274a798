/*
 * Reads screen metrics from the given context's resources, looked up again on every call.
 */
package app.ui.support.screen;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
