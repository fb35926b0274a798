/*
 * Checks a downloaded file against an expected SHA-256 hex string. On a mismatch it shows a hint
 * dialog whose title, button label and link come from the shared hintInfo. sha256 streams the file
 * through MessageDigest, toHex renders the digest, and verify compares the two strings. Closing
 * the hint dialog in any way opens hintInfo.url.
 */
package update;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.dd.antss.entity.v2.homepage.FailHintBean;

import dialog.UnbindHintDialog;
import app.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class ApkVerifier {
    /**
     * Shared static state that is read only when the dialog is shown, so any update made before a
     * mismatch is used.
     */
    public static FailHintBean hintInfo = new FailHintBean();

    public static String toHex(byte[] bytes) {
        char[] hexDigits = "0123456789abcdef".toCharArray();
        char[] result = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0..255. For example, byte -1 becomes 255, which
            // the high and low nibbles write as "ff".
            int value = bytes[i] & 0xff;
            result[i * 2] = hexDigits[value >>> 4];
            result[i * 2 + 1] = hexDigits[value & 0xf];
        }
        return new String(result);
    }

    /**
     * Returns true only when the file's lowercase hex digest equals expectedSha exactly. The comparison is
     * case-sensitive. On a mismatch the hint dialog is shown before false is returned.
     */
    public static boolean verify(Context context, File file, String expectedSha) {
        String fileSha = sha256(file);
        if (TextUtils.equals(fileSha, expectedSha)) {
            return true;
        } else {
            showHintDialog(context);
            cleanup();
            return false;
        }
    }

    /**
     * Reads in 8192-byte chunks. Any I/O or digest error is caught and an empty string is returned
     * in place of a hash.
     */
    public static String sha256(File file) {
        try {
            InputStream fis = new FileInputStream(file);
            String hex;
            try {
                int n;
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte bytes[] = new byte[8192];
                while ((n = fis.read(bytes)) != -1) {
                    messageDigest.update(bytes, 0, n);
                }
                hex = toHex(messageDigest.digest());
            } catch (Throwable th) {
                try {
                    fis.close();
                } catch (Throwable ignored) {

                }
                throw th;
            }
            fis.close();
            return hex;
        } catch (Exception e) {
            return "";
        }
    }

    public static void cleanup() {
    }

    public static void showHintDialog(Context context) {
        // 弹框
        FailHintBean info = hintInfo;
        // The confirm callback does nothing. The real action is the dismiss listener, which fires
        // on cancel, on confirm or on any other dismissal and opens hintInfo.url.
        Dialog hintDialog = new UnbindHintDialog(context, info.title, info.label, () -> {});
        hintDialog.setOnDismissListener(it -> AppUtils.openUrl(hintInfo.url, context));
        hintDialog.show();
    }

}
