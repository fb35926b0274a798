package app.api2;

import android.app.ActivityThread;

import com.android.tnaant.R;

/**
 * Backend addresses. They come from the setting R.string.backend_url, which the system property
 * "antss.backend" overrides; both point at the backend stand-in on this machine (see README).
 */
public class ApiConfig {
    /**
     * The host that requests go to; LaunchActivity replaces it with the first host that answers.
     */
    public static String primaryUrl;
    public static String mirrorUrl, mirrorUrl2, mirrorUrl3;
    /**
     * Answers with the base URL to use, as plain text.
     */
    public static String configUrl;

    static {
        String base = System.getProperty("antss.backend");
        if (base == null) {
            base = ActivityThread.currentApplication().getString(R.string.backend_url);
        }
        primaryUrl = mirrorUrl = mirrorUrl2 = mirrorUrl3 = base;
        configUrl = base + "/config.txt";
    }
}
