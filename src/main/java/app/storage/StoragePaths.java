package app.storage;

import android.os.Environment;

import java.io.File;

/**
 * Folders on shared storage.
 */
public class StoragePaths {

    /** Where the update APK is downloaded: the Download folder in the shared storage root. */
    public static String apkDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
}
