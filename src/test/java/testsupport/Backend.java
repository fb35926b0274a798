package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in once per test sandbox on a free port and points the app at it
 * (the antss.backend setting that ApiConfig reads); waits for callbacks that arrive on the main looper.
 */
public final class Backend {
    private static String url;

    public static synchronized String start() {
        if (url == null) {
            try {
                url = "http://127.0.0.1:" + BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("antss.backend", url);
        }
        return url;
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}
