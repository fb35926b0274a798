/*
 * Keeps one progress notification, id 0, for a started service. onCreate builds it once with the
 * notification_download layout; onStartCommand turns each intent into a handler message, and the
 * handler edits that notification's RemoteViews and reposts or cancels it. onCreate runs before
 * any onStartCommand, so the notification already exists when these messages arrive.
 */
package com.dd.antss.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.android.tnaant.R;
import com.dd.antss.ui.v2.MainActivity;

public class FlowService extends Service {

    public Context context = this;
    public NotificationManager notificationManager;
    public Notification notification;


    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    public LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {

    }

    /**
     * A no-argument Handler binds to the creating thread's looper, here the main thread, so
     * updates run there one at a time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notificationManager.cancel(0);
                    break;

                case 1:
                    int progress = msg.arg1;
                    // Below 100 only the text and bar change; for example 42 shows "42%" and fills
                    // the bar to 42 of 100.
                    if (progress < 100) {
                        RemoteViews contentView = notification.contentView;
                        contentView.setTextViewText(R.id.rate, progress + "%");
                        contentView.setProgressBar(R.id.progress, 100, progress, false);
                    } else {
                        // Assigning rather than adding the flag also clears the ongoing flag
                        // buildNotification set, so the finished notification can be dismissed by
                        // a tap.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.contentView = null;
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("completed", "yes");
                        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // stopSelf only asks for the stop, so the notify below still posts the
                        // finished notification.
                        stopSelf();
                    }
                    notificationManager.notify(0, notification);
                    break;

            }
        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Null content text drops the ip and traffic line buildNotification adds; the custom view
        // supplies the rate and progress views the handler edits.
        notification = NotificationReceiver.buildNotification(this).setContentText(null)
                .setCustomContentView(new RemoteViews(getPackageName(), R.layout.notification_download)).build();
    }

    /**
     * An intent with the extra "progress" (a percentage) updates the notification; "cancel"
     * removes it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // progress is checked first, so an intent with both extras updates rather than cancels,
        // and one with neither changes nothing.
        if (intent != null && intent.hasExtra("progress")) {
            handler.obtainMessage(1, intent.getIntExtra("progress", 0), 0).sendToTarget();
        } else if (intent != null && intent.getBooleanExtra("cancel", false)) {
            handler.sendEmptyMessage(0);
        }
        // After the system kills the service, it is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
