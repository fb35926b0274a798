/*
 * Drives an ongoing notification from broadcasts: CHANGE_STATE switches a timer on or off, and
 * NOTIFICATION_STATE, fired by that timer's repeating alarm or sent with ip and flow extras,
 * reposts the notification with the latest stats. buildNotification supplies the shared base
 * (channel, icons, title, tap to open MainActivity) and FlowService builds on it too. State that
 * must outlast one broadcast is static, shared by every instance, and lasts only as long as the
 * process.
 */
package com.dd.antss.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.android.tnaant.R;
import com.dd.antss.ui.v2.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * A fresh AtomicInteger incremented once, so the id starts as 1; every post and cancel in this
     * class uses it.
     */
    public static int notificationId = new AtomicInteger(0).incrementAndGet();

    /**
     * Starts false, so the first CHANGE_STATE starts the timer and the next one stops it.
     */
    public static boolean running = false;

    /**
     * The last ip and traffic reported through NOTIFICATION_STATE; the alarm's ticks carry none.
     */
    public static String ip = "", flow = "0KB";

    /**
     * Posts the plain timer notification, then returns the PendingIntent that broadcasts
     * NOTIFICATION_STATE to this receiver; FLAG_CANCEL_CURRENT drops any earlier matching
     * PendingIntent first.
     */
    public final PendingIntent postNotification(Context context, boolean running) {
        NotificationCompat.Builder builder = buildNotification(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_timer);
        builder.setCustomContentView(remoteViews);
        Notification notification = builder.build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, notification);

        return PendingIntent.getBroadcast(context, 0, new Intent("org.example.timerappwidget.action.NOTIFICATION_STATE").setClass(context, NotificationReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
    }


    public static NotificationCompat.Builder buildNotification(Context context) {
        // Channels exist only from API 26, and creating one that already exists with the same
        // values changes nothing, so every call may repeat this.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("antss_channel_01", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "antss_channel_01");
        builder.setSmallIcon(R.drawable.ic_launcher_foreground);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_foreground));
        builder.setContentTitle("蚂蚁加速器");
        builder.setContentText(ip + " 流量统计:" + flow);
        builder.setWhen(System.currentTimeMillis());
        // Ongoing, so the user can't swipe it away; only code can remove it.
        builder.setOngoing(true);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_timer);
        PendingIntent toggle = PendingIntent.getBroadcast(context, 0, new Intent("org.example.timerappwidget.action.CHANGE_STATE").setClass(context, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_rl_main, openApp);
        // Tapping the notification opens MainActivity.
        builder.setContentIntent(openApp);
        return builder;
    }


    public final void toggle(Context context) {
        running = !running;
        if (running) {
            startTimer(context);
        } else {
            stopTimer(context);
        }
    }

    public void startTimer(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Posts the notification right away, then the alarm fires NOTIFICATION_STATE every 1000 ms
        // starting now; RTC alarms don't wake a sleeping device.
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 1000, postNotification(context, true));
    }

    public void stopTimer(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.cancel matches alarms by intent action and target class, so a newly built
        // PendingIntent finds the one startTimer set; building it also reposts the notification,
        // which the next line removes.
        am.cancel(postNotification(context, false));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    /**
     * A null ip or flow (the alarm's ticks) keeps the last one reported. An empty ip keeps the
     * layout's own IP text.
     */
    public final void showStats(Context context, String ip, String flow) {
        // Each line updates the static and the parameter together; for example, after flow "12MB"
        // was reported, a tick with no flow shows "12MB" again.
        ip = NotificationReceiver.ip = ip != null ? ip : NotificationReceiver.ip;
        flow = NotificationReceiver.flow = flow != null ? flow : NotificationReceiver.flow;
        NotificationCompat.Builder builder = buildNotification(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_timer);
        if (!ip.equals("")) remoteViews.setTextViewText(R.id.widget_ip_tv, ip);
        remoteViews.setTextViewText(R.id.widget_flow_tv, flow);

        builder.setContentText(ip + "流量统计:" + flow);
        builder.setCustomContentView(remoteViews);
        Notification notification = builder.build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same id as every other post here, so this replaces the current notification instead of
        // adding one.
        nm.notify(notificationId, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no action, and actions other than the two below, are ignored.
        if (intent == null || intent.getAction() == null) return;
        switch (intent.getAction()) {
            case "org.example.timerappwidget.action.CHANGE_STATE":
                toggle(context);
                break;
            case "org.example.timerappwidget.action.NOTIFICATION_STATE":
                showStats(context, intent.getStringExtra("ip"), intent.getStringExtra("flow"));
                break;
        }
    }
}
