/*
 * Keeps one random number generator for the class and turns fresh random bytes into Base64 text.
 */
package app.crypto;

import android.util.Base64;

import java.security.SecureRandom;

public class CryptoUtil {

    /**
     * Created once and reused by every call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 16 random bytes in Base64 (a Sec-WebSocket-Key).
     */
    public static String randomBase64() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        // NO_WRAP keeps the 24-character result, 16 bytes with "==" padding, on one line with no
        // trailing newline.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
