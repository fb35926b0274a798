/*
 * Shows toasts one at a time: each new toast cancels the previous one held in lastToast, so rapid
 * calls replace messages rather than queue them.
 */
package app.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static Toast lastToast;

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        if (null != lastToast) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context, text, duration);
        lastToast.show();
    }

    public static void showNoNetworkToast(Context context) {
        showToast(context, "网络无连接,请检查网络设置", Toast.LENGTH_SHORT);
    }
}
