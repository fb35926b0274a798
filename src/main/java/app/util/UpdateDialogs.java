package app.util;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows and dismisses the update dialog without touching a window whose activity is finishing
 * or already destroyed.
 */
public class UpdateDialogs {

    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null || activity.isFinishing() || activity.isDestroyed()) return;
        dialog.setOwnerActivity(activity);
        if (!dialog.isShowing()) dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) return;
        Activity owner = dialog.getOwnerActivity();
        if (owner != null && owner.isDestroyed()) return;
        dialog.dismiss();
    }
}
