/*
 * Static helpers that start an Activity from the given one with an explicit Intent for the target
 * class, optionally adding a Bundle of extras and finishing the calling activity afterwards.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {

    public static void startActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    public static void startActivityWithExtras(Activity activity, Class<?> cls, Bundle params) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(params);
        activity.startActivity(intent);
    }

    public static void startActivityWithExtrasAndFinish(Activity activity, Class<?> cls, Bundle params, boolean close) {
        Intent intent = new Intent(activity, cls);
        // A screen started without extras passes null; the new screen then gets none.
        if (params != null) intent.putExtras(params);
        activity.startActivity(intent);
        // finish runs after startActivity, so the new screen is already launched when this one
        // closes; with close false the caller stays on the back stack.
        if (close) activity.finish();
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls, boolean close) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        if (close) activity.finish();
    }
}
