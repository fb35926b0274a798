/*
 * Bridges the update library's HttpManager callbacks to the app's request layers. asyncPost
 * ignores the given url and params and fetches the home profile instead, forwarding the raw
 * response or an empty error. download ignores the path and fileName arguments, saving into
 * StoragePaths.apkDir through OkGo and relaying start, progress, success and error to the
 * library's FileCallback.
 */
package com.dd.antss.utils.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;

import app.api2.ApiRequest;
import app.api2.RequestCallback;
import app.storage.StoragePaths;
import app.utils.LogUtils;

import java.io.File;
import java.util.Map;

/**
 * Routes the update library's HTTP calls through ApiRequest for the version check and through OkGo
 * for the file download.
 */
public class UpdateAppHttpUtil implements HttpManager {
    /**
     * Passed to getHomeProfile to choose whether a loading indicator accompanies the check.
     */
    public boolean showLoading;
    /**
     * Needed by ApiRequest for the version-check request.
     */
    public Context context;

    public UpdateAppHttpUtil(boolean showLoading, Context context) {
        this.showLoading = showLoading;
        this.context = context;
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull HttpManager.Callback callback) {
        // showLoading is handed straight to getHomeProfile. A failed check is reported to the callback
        // with an empty error message.
        new ApiRequest().getHomeProfile(context, showLoading, new RequestCallback() {
            @Override
            public void onFailure() {
                callback.onError("");
            }

            @Override
            public void onSuccess(String response) {
                callback.onResponse(response);
            }
        });
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull HttpManager.Callback callback) {

    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull HttpManager.FileCallback callback) {
        // Tagging the request with this instance lets OkGo cancel it by tag.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new com.lzy.okgo.callback.FileCallback(StoragePaths.apkDir) {
                    @Override
                    public void onError(Response<File> response) {
                        // Failures are reported with a fixed message, not the response's error.
                        callback.onError("下载文件错误");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        callback.onResponse(response.body());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        LogUtils.log("--------->" + progress.fraction + "/////" + progress.totalSize);
                        // fraction runs from 0 to 1; totalSize is the byte count OkGo reports.
                        callback.onProgress(progress.fraction, progress.totalSize);
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        // Fires as OkGo starts the request, before any progress.
                        callback.onBefore();
                    }
                });
    }
}
