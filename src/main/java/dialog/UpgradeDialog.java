/*
 * Offers an app upgrade described by an ApkVersionBean, downloads the package with OkGo, checks
 * its SHA-256 and starts the system installer. onCreate sets the layout and calls setupWindow.
 * setupWindow finds the views, fills in the version prompt and tips, and wires confirm to
 * downloadApk and cancel to the listener. The download callbacks swap between the button row and
 * the progress row. On success, verifyAndInstall compares the file hash with versionInfo.sha256
 * through ApkVerifier and opens the installer only when they match.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tnaant.R;
import com.dd.antss.entity.v2.homepage.HomeBean;
import com.dd.antss.widget.view.HttpTextView;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import app.storage.StoragePaths;
import app.util.TextHighlighter;
import app.utils.ToastUtils;
import app.utils.AppUtils;
import update.ApkVerifier;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

public class UpgradeDialog extends Dialog {

    public TextView versionText;
    public HttpTextView descText;
    public TextView confirmView;

    public LinearLayout progressLayout;
    public LinearLayout funLayout;
    public TextView progressHint;
    public ProgressBar progressBar;

    public TextView downHintView;
    public View cancelView;

    /**
     * Null when the dialog is built through the two-argument constructor. In that case setupWindow
     * sets no texts, no cancel visibility and no confirm or cancel handlers.
     */
    public HomeBean.DataBean.ApkVersionBean versionInfo;
    /**
     * Optional listener. It hears the download URL before the download starts and is told when
     * cancel is tapped. The cancel handler does not dismiss the dialog itself.
     */
    public UpgradeListener listener;

    public UpgradeDialog(@NonNull Context context, HomeBean.DataBean.ApkVersionBean versionInfo) {
        this(context, R.style.UpgradeDialog);
        this.versionInfo = versionInfo;
    }

    public UpgradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public final void setupWindow() {
        try {
            // Back press and outside taps cannot close this dialog. Nothing in this class calls
            // dismiss, so closing is left to the listener or the caller.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            if (window != null) {

                versionText = window.findViewById(R.id.tv_version_name);
                descText = window.findViewById(R.id.tv_desc);
                confirmView = window.findViewById(R.id.img_confirm);
                downHintView = window.findViewById(R.id.tv_down_hint);
                cancelView = window.findViewById(R.id.img_cancel);
                progressBar = window.findViewById(R.id.progress_bar);
                progressHint = window.findViewById(R.id.tv_progress_hint);
                progressLayout = window.findViewById(R.id.progress_layout);
                funLayout = window.findViewById(R.id.fun_layout);

                downHintView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                downHintView.getPaint().setAntiAlias(true);

                //显示功能选择布局
                showFunLayout();

                if (versionInfo != null) {
                    // The version is formatted into the upgrade prompt. An empty version keeps the
                    // layout's text.
                    if (!TextUtils.isEmpty(versionInfo.version))
                        versionText.setText(String.format("是否升级到%s版本？", versionInfo.version));
                    if (!TextUtils.isEmpty(versionInfo.tips)) {
                        // Tips are trimmed and every '#' becomes a line break, so "a#b" shows as
                        // two lines. The result then goes through
                        // TextHighlighter.highlightBrackets with the accent colour.
                        SpannableStringBuilder ssb = TextHighlighter.highlightBrackets(
                                versionInfo.tips.trim().replaceAll("#", "\n"),
                                getContext().getResources().getColor(R.color.color_accent));

                        descText.setUrlText(ssb);
                    }

                    // must_update "1" hides cancel so the upgrade cannot be declined; any other
                    // value, null included, keeps it.
                    if ("1".equals(versionInfo.must_update))
                        cancelView.setVisibility(View.GONE);
                    else
                        cancelView.setVisibility(View.VISIBLE);

                    // The listener hears the URL first, then the download starts. An exception
                    // from either step shows a retry toast instead of crashing.
                    confirmView.setOnClickListener(v -> {
                        try {
                            if (listener != null) {
                                listener.onDownloadRequested(versionInfo.download_url);
                            }

                            //下载apk
                            downloadApk(versionInfo.download_url);
                        } catch (Exception e) {
                            ToastUtils.showToast(getContext(), "安装包下载异常，请重试");
                        }
                    });

                    cancelView.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    });
                }
            }

            // Found through the dialog rather than the window, and wired even when versionInfo is
            // null. It opens the URL held in ApkVerifier.hintInfo.
            findViewById(R.id.layout_office).setOnClickListener((v) -> {
                // 点击官网
                AppUtils.openUrl(ApkVerifier.hintInfo.url, getContext());
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void downloadApk(String url) {

        File dir = new File(StoragePaths.apkDir);
        // If the APK folder cannot be created, an exception toast is shown and nothing is
        // downloaded.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.str_apk_download_exception));
                return;
            }
        }

        File file = new File(dir, "AntAccelerator.apk");

        // The download always uses the same file name, so a leftover file from an earlier attempt
        // is deleted first. If deletion fails, the download is skipped.
        if (file.exists()) {
            if (!file.delete()) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.str_apk_download_exception));
                return;
            }
        }

        // The tag lets OkGo address this request later. FileCallback writes the body to the
        // directory and file name prepared above.
        OkGo.<File>get(url).tag("DOWNLOAD_APK").execute(new FileCallback(dir.getAbsolutePath(), "AntAccelerator.apk") {
            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // Puts the buttons back so the user can try again.
                showFunLayout();
                ToastUtils.showToast(UpgradeDialog.this.getContext(), UpgradeDialog.this.getContext().getString(R.string.str_apk_download_exception));
            }

            @Override
            public void onSuccess(Response<File> response) {
                //下载成功
                // Verification and install run here. The finish toast below appears whether or not
                // the hash matched.
                verifyAndInstall(UpgradeDialog.this.getContext(), response.body());
                ToastUtils.showToast(UpgradeDialog.this.getContext(), UpgradeDialog.this.getContext().getString(R.string.str_apk_download_finish));
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                try {
                    // The multiplication is done in long before dividing. For example, 3,145,728
                    // of 12,582,912 bytes gives 314,572,800 / 12,582,912 = 25. A total of 0 throws
                    // ArithmeticException, which the catch absorbs, leaving the bar as it was.
                    int percent = (int) (progress.currentSize * 100l / progress.totalSize);
                    progressBar.setProgress(percent);
                    progressHint.setText(String.format(UpgradeDialog.this.getContext().getString(R.string.str_apk_download_ing), String.valueOf(percent)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // Hides the buttons, resets the bar to 0 and shows the waiting hint before any
                // bytes arrive.
                showDownloadProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error and brings the button row back.
                showFunLayout();
            }
        });

    }

    // 校验并安装apk
    public final void verifyAndInstall(Context context, File file) {
        try {
            // On a hash mismatch, ApkVerifier shows its hint dialog and nothing is installed. A
            // null versionInfo throws here, is printed, and likewise installs nothing.
            if (ApkVerifier.verify(context, file, versionInfo.sha256)) {
                installApk(getContext(), file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean installApk(Context context, File file) {

        try {
            Intent intent = buildInstallIntent(context, file);
            List<ResolveInfo> resolveInfos = context.getPackageManager()
                    .queryIntentActivities(intent, 0);
            // The installer starts only if some activity can handle the intent. The method still
            // returns true when none can, so true means only that no exception occurred.
            if (resolveInfos.size() > 0) {
                context.startActivity(intent);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static Intent buildInstallIntent(Context context, File file) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null is returned when building the intent fails, for example when FileProvider rejects a
        // file outside its configured paths.
        return null;
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    public interface UpgradeListener {
        void onDownloadRequested(String url);

        void onCancel();
    }

    public final void showFunLayout() {
        // INVISIBLE rather than GONE keeps each row's space reserved while it is hidden.
        progressLayout.setVisibility(View.INVISIBLE);
        funLayout.setVisibility(View.VISIBLE);
    }

    public final void showDownloadProgress() {
        progressBar.setProgress(0);
        progressLayout.setVisibility(View.VISIBLE);
        funLayout.setVisibility(View.INVISIBLE);
        progressHint.setText(getContext().getString(R.string.str_wait_download_hint));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_upgrade);
        // setupWindow must run after setContentView, because it looks up views in the inflated
        // layout.
        setupWindow();
    }
}
