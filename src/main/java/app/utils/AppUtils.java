/*
 * Static Android helpers: clipboard access, dp-to-pixel rounding, byte-size text, string masking,
 * click throttling, network and package checks, and starting apps or URLs by intent. The only
 * shared state is the click-time map used by isFastClick. Several methods catch their own
 * exceptions and return an empty string, null or false instead of throwing.
 */
package app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed first, so surrounding whitespace never reaches the clipboard; null
        // text throws.
        clipboard.setText(text.trim());
    }

    public static int dpToPx(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: density 2.625 and 10 dp give 26.25 + 0.5, cast to 26;
        // density 1.5 and -1 dp give -1.5 - 0.5 = -2.
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e)
        {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static String getClipboardText(Context context) {
        try{
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            // An empty clipboard (null clip) or an item with no text throws here and is caught,
            // giving an empty string.
            return clip.getItemAt(0).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "" ;
        }
    }

    public static String formatSize(long size) {
        if (size < 0){
            return "0MB";
        }
        DecimalFormat decimalFormat=new DecimalFormat("#0.00");
        int n = 1 << 30 ;
        String byteSize;
        // Picks the largest unit the size reaches (GB at 1<<30, MB at 1<<20, KB at 1<<10) and
        // prints two decimals; below 1024 the byte count is printed. Example: 1536 fails the GB
        // and MB tests and 1536/1024 is 1, so 1536/1024f = 1.5 gives 1.50KB.
        if (size /n >= 1) {
            byteSize = decimalFormat.format(size / (float) n) + "GB";
        } else if (size < n && size / (n >> 10) >= 1) {
            byteSize = decimalFormat.format(size / (float) (n >> 10)) + "MB";
        } else if (size < (n >> 10) && size / (n >> 20) >= 1) {
            byteSize = decimalFormat.format(size / (float) (n >> 20)) + "KB";
        } else {
            byteSize = size + "B";
        }
        return byteSize;
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {

        }
        return null;
    }

    // 把字符串中间的4个字符替换成****
    public static String maskMiddle(String str) {
        try {
            // Example: "13812345678" has length 11, so startIndex is 3 and the result is
            // "138****5678". Only those 4 places are masked, even where the same digits recur.
            int startIndex = str.length() / 2 - 2;
            return str.substring(0, startIndex) + "****" + str.substring(startIndex + 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when masking threw: null input, or length under 4 (length 3 gives
        // startIndex -1). The input comes back unchanged, while length 4 masks to ****.
        return str;
    }

    /**
     * Last click time per call site, keyed by the caller's file name plus line number and shared
     * by all callers; past 1000 keys it is cleared, resetting every site.
     */
    public static Map<String, Long> lastClickTimes = new HashMap<>();
    public static boolean isFastClick() {
        if(lastClickTimes.size() > 1000){
            lastClickTimes.clear();
        }
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        // Frame 0 is this method, so frame 1 is the line that called it.
        int lineNumber = stackTraceElements[1].getLineNumber();
        String fileName = stackTraceElements[1].getFileName();

        String key = fileName + lineNumber;
        Long lastTime = lastClickTimes.get(key);
        lastTime = lastTime == null ? 0L : lastTime;
        long time = System.currentTimeMillis();
        lastClickTimes.put(key, time);
        long dts = time - lastTime;
        // The time is stored even when a click counts as fast, so taps at 1000, 1300 and 1700 ms
        // give gaps of 300 and 400, both fast. A first call (lastTime 0) and a same-millisecond
        // repeat (gap 0) are not fast.
        if (0 < dts && dts < 500) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * A missing package throws NameNotFoundException, which becomes false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            installed = info != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void launchApp(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // Any exception from the lookup or the start is caught and reported with a toast.
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }catch (Exception e){
            ToastUtils.showToast(context,"没有安装");
            e.printStackTrace();
        }
    }

    public static void openUrl(String url,Context context){
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
