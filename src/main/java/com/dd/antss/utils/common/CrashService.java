/*
 * Uploads a crash file whose path arrives in the "fileName" extra, then stops itself once the
 * upload reports success or failure. A start with no intent or no path stops immediately without
 * uploading.
 */
package com.dd.antss.utils.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.api2.RequestCallback;
import app.api2.ApiRequest;

import java.io.File;

public class CrashService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service after killing it, so it is
        // checked before reading the extra.
        String fileName = intent == null ? null : intent.getStringExtra("fileName");
        if (fileName == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        new ApiRequest().upload(this, "1", new File(fileName), new RequestCallback() {
            @Override
            public void onFailure() {
                // stopSelf() without a start id ends the service even if another start's upload is
                // still pending.
                stopSelf();
            }

            @Override
            public void onSuccess(String response) {
                stopSelf();
            }
        });
        // The default start mode from Service is returned only for starts that launched an upload.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
