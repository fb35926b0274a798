/*
 * Fetches the home profile through ApiRequest, stores the raw response with PrefsUtils, and shows
 * an upgrade dialog when the server's APK version string differs from the installed version name.
 * The same class holds small string and package helpers: masking four middle characters, a
 * non-empty test, and a check for whether a package is installed.
 */
package app.util.misc;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dd.antss.entity.v2.homepage.HomeBean;
import com.google.gson.Gson;

import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import dialog.UpgradeDialog;
import app.util.UpdateDialogs;
import app.utils.AppUtils;
import app.utils.PrefsUtils;
import app.utils.ToastUtils;

/**
 * Check for app updates
 */
public class UpdateChecker {

    public static void checkForUpdate(Activity activity, String androidId, boolean finish) {
        new ApiRequest().getHomeProfile(activity, true, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw JSON is stored before it is parsed, so it is kept even if parsing or the
                // version check below throws.
                PrefsUtils.setProfile(activity, response);
                HomeBean home = new Gson().fromJson(response, HomeBean.class);
                HomeBean.DataBean.ApkVersionBean upgrade = home.getData().getApk_version();
                // The strings are compared for equality only, so any difference, including a
                // server version older than the installed one, brings up the dialog.
                if (!upgrade.getVersion().equals(AppUtils.getVersionName(activity))) {
                    UpgradeDialog update = new UpgradeDialog(activity, upgrade);
                    update.setListener(new UpgradeDialog.UpgradeListener() {
                        @Override
                        public void onCancel() {
                            UpdateDialogs.dismissDialog(update);
                        }

                        @Override
                        public void onDownloadRequested(String url) {
                        }
                    });
                    UpdateDialogs.showDialog(activity, update);
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast(activity, "已经是最新版本了");
            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });
    }

    public static String maskMiddle(String s) {
        try {
            // For "13812345678" (length 11) middle is 5, so indices 3 to 6, "1234", are taken and
            // the result is "138****5678". Every occurrence of those four characters is replaced.
            // A string shorter than 4 makes substring throw, and it is returned unchanged; null is
            // returned as null.
            int middle = s.length() / 2;
            String middleChars = s.substring(middle - 2, middle + 2);
            return s.replace(middleChars, "****");
        } catch (Exception e) {
            e.printStackTrace();
            return s;
        }
    }

    public static boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo info = null;
        try {
            // Flag 0 asks for no extra package details; an unknown name throws
            // NameNotFoundException, which leaves info null. On Android 11 and later, packages
            // hidden from this app by package visibility rules are reported the same way.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {}
        return info != null;
    }
}
