// Stand-in for OkGo 3.x (com.lzy.okgo), written from the app's callers: only the members they use.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * A request sent over OkGo's OkHttpClient. execute() calls onStart on the main thread, sends the
 * call (again, up to OkGo's retry count, when it fails to connect), converts the body on the
 * network thread, then delivers onSuccess or onError and always onFinish on the main thread. A
 * call cancelled through OkGo.cancelTag delivers nothing further.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Request(String url) {
        this.url = url;
    }

    /**
     * Marks the call so that OkGo.cancelTag(tag) can cancel it.
     */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(Callback<T> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart(this);
        } else {
            mainHandler.post(() -> callback.onStart(this));
        }
        OkGo okGo = OkGo.getInstance();
        enqueue(okGo.getOkHttpClient().newCall(generateRequest()), callback, okGo.getRetryCount());
    }

    private void enqueue(Call call, Callback<T> callback, int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (failed.isCanceled()) {
                    return;
                }
                if (retriesLeft > 0) {
                    enqueue(failed.clone(), callback, retriesLeft - 1);
                    return;
                }
                deliver(callback, new Response<T>(null, e), false);
            }

            @Override
            public void onResponse(Call done, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    T body = callback.convertResponse(response);
                    if (!done.isCanceled()) {
                        deliver(callback, new Response<T>(body, null), true);
                    }
                } catch (Throwable e) {
                    if (!done.isCanceled()) {
                        deliver(callback, new Response<T>(null, e), false);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Callback<T> callback, Response<T> response, boolean success) {
        mainHandler.post(() -> {
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
