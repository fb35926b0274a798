/*
 * Starts the given Activity class from the calling activity with an explicit Intent and no extras.
 */
package app.util.misc;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {

    public static void startActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }
}
