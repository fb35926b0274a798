package app.storage;

import android.os.Environment;

/**
 * Folders on shared storage.
 */
public class StoragePaths {

    /** Where the update APK is downloaded: the public Download folder. */
    public static String apkDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
}
