/*
 * Reads one application meta-data value through the package manager for this app's own package.
 */
package app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The install channel: the application meta-data "CHANNEL" of the manifest, "" when it is absent.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed: without it, info.metaData is null and the channel always
            // reads as "".
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf also covers a value the manifest stores as a number, e.g. 1001
                // becomes "1001".
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
