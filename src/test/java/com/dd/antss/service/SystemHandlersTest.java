/*
 * Starts each handler the way the system would and checks the visible effect: the notification
 * broadcast receiver, FlowService, GetFastestIntentService and CrashService. Before every test,
 * ApiConfig.primaryUrl is pointed at the address Backend.start() returns, so network calls go to
 * that server. Broadcasts go through deliver(), which resolves the single receiver declared in the
 * manifest, calls onReceive and idles the main looper so posted work runs before the assertions.
 * Before each service is built with a ServiceController, declared() checks that the manifest lists
 * it.
 */
package com.dd.antss.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tnaant.R;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.ui.v2.MainActivity;
import com.dd.antss.utils.common.CrashService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.api2.ApiConfig;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import testsupport.Backend;

/** The handlers the system starts: each gets its intent and does its job. */
@RunWith(RobolectricTestRunner.class)
public class SystemHandlersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Notifications are read back from this manager through its Robolectric shadow, keyed by the
     * id each handler posts under.
     */
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // This is set before every test, so each handler reads the same server address.
        ApiConfig.primaryUrl = Backend.start();
    }

    @Test
    public void notificationReceiverTogglesTheStatsAlarmAndShowsIpAndTraffic() throws Exception {
        // running is static and persists between tests. Clearing it makes the first CHANGE_STATE
        // switch the stats on rather than off.
        NotificationReceiver.running = false;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // setPackage makes the broadcast resolve only among this app's receivers, which is what
        // queryBroadcastReceivers in deliver() searches.
        deliver(new Intent("org.example.timerappwidget.action.CHANGE_STATE").setPackage(app.getPackageName()));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // Switching on schedules a repeating alarm with a 1000 ms interval.
        assertEquals(1000, alarm.getIntervalMs());
        assertNotNull(shadowOf(nm).getNotification(NotificationReceiver.notificationId));

        // The ip keeps its trailing space because the receiver joins it directly to the traffic
        // label, which gives the exact text asserted below.
        deliver(new Intent("org.example.timerappwidget.action.NOTIFICATION_STATE").setPackage(app.getPackageName())
                .putExtra("ip", "127.0.0.1 ").putExtra("flow", "12.5MB"));
        assertEquals("127.0.0.1 流量统计:12.5MB", text(shadowOf(nm).getNotification(NotificationReceiver.notificationId)));

        // The alarm's PendingIntent holds the intent the receiver gets on each tick, and that
        // intent has no ip or flow extras.
        deliver(shadowOf(alarm.operation).getSavedIntent()); // a tick of the alarm carries no ip: the last one stays
        Notification ticked = shadowOf(nm).getNotification(NotificationReceiver.notificationId);
        assertEquals("127.0.0.1 流量统计:12.5MB", text(ticked));
        assertTrue((ticked.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // contentView is a RemoteViews. Applying it to a throwaway parent inflates the real
        // layout, so the flow TextView can be read.
        View shown = ticked.contentView.apply(app, new FrameLayout(app));
        assertEquals("12.5MB", ((TextView) shown.findViewById(R.id.widget_flow_tv)).getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(ticked.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second CHANGE_STATE toggles running back off: the alarm is cancelled and the
        // notification removed.
        deliver(new Intent("org.example.timerappwidget.action.CHANGE_STATE").setPackage(app.getPackageName()));
        assertNull(alarms.getNextScheduledAlarm());
        assertNull(shadowOf(nm).getNotification(NotificationReceiver.notificationId));
    }

    @Test
    public void flowServiceShowsTheDownloadProgressThenItsEnd() {
        declared(FlowService.class);
        // The first start carries progress 42, with flags 0 and startId 1.
        ServiceController<FlowService> service = Robolectric.buildService(FlowService.class, new Intent().putExtra("progress", 42)).create().startCommand(0, 1);
        // The notification is updated through the main looper, so the looper must be idled before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = shadowOf(nm).getNotification(0).contentView.apply(app, new FrameLayout(app));
        assertEquals("42%", ((TextView) shown.findViewById(R.id.rate)).getText().toString());
        assertEquals(42, ((ProgressBar) shown.findViewById(R.id.progress)).getProgress());

        // withIntent swaps the intent that the next startCommand delivers. Progress 100 is the
        // finishing value, and startId 2 marks a second start of the same instance.
        service.withIntent(new Intent().putExtra("progress", 100)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        PendingIntent tap = shadowOf(nm).getNotification(0).contentIntent;
        assertEquals("yes", shadowOf(tap).getSavedIntent().getStringExtra("completed"));
        assertEquals(MainActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
        // Once progress reaches 100, the service both points the tap intent at MainActivity with
        // completed=yes and stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void getFastestPingsTheLinesGivenAndReportsTheOneThatAnswers() throws Exception {
        // Opening and then closing a ServerSocket on port 0 yields a local port that nothing
        // listens on, so connecting to it is refused.
        int closed;
        try (ServerSocket gone = new ServerSocket(0)) {
            closed = gone.getLocalPort();
        }
        try (ServerSocket up = new ServerSocket(0)) {
            List<ProxyBeanDown> lines = Arrays.asList(line("1", "127.0.0.1", closed), line("2", "127.0.0.1", up.getLocalPort()), line("4", "", up.getLocalPort()));
            declared(GetFastestIntentService.class);
            Robolectric.buildService(GetFastestIntentService.class, new Intent(app, GetFastestIntentService.class)
                    .putExtra("activity", "ProxyListActivity").putExtra("data", new Gson().toJson(lines))).create().startCommand(0, 1);
            Intent[] result = new Intent[1];
            // All broadcasts sent so far are scanned on each poll, and the last one with
            // ACTION_FASTEST is kept.
            assertTrue(Backend.waitFor(() -> {
                for (Intent i : shadowOf(app).getBroadcastIntents()) {
                    if (GetFastestIntentService.ACTION_FASTEST.equals(i.getAction())) result[0] = i;
                }
                return result[0] != null;
            }));
            assertEquals("ProxyListActivity", result[0].getStringExtra("activity"));
            assertEquals("2", new Gson().fromJson(result[0].getStringExtra("data"), ProxyBeanDown.class).id);
        }
    }

    @Test
    public void crashServiceUploadsTheCrashFileThenStops() throws Exception {
        File crash = new File(app.getFilesDir(), "crash-1.log");
        Files.write(crash.toPath(), "java.lang.IllegalStateException: boom".getBytes(StandardCharsets.UTF_8));
        String[] answer = {null};
        // The client is rebuilt with an interceptor that copies the /api/upload response body. The
        // finally block puts the original client back, so later tests do not keep the interceptor.
        OkHttpClient original = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(original.newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            // peekBody buffers up to 65536 bytes without consuming the response, so the service
            // still reads the full body itself.
            if (chain.request().url().encodedPath().equals("/api/upload")) answer[0] = response.peekBody(65536).string();
            return response;
        }).build());
        try {
            declared(CrashService.class);
            ServiceController<CrashService> service = Robolectric.buildService(CrashService.class,
                    new Intent(app, CrashService.class).putExtra("fileName", crash.getPath())).create().startCommand(0, 1);
            // Stopping itself is the only completion signal checked here, so the upload's response
            // must already have passed through the interceptor by then.
            assertTrue(Backend.waitFor(() -> shadowOf(service.get()).isStoppedBySelf()));
        } finally {
            OkGo.getInstance().setOkHttpClient(original);
        }
        // When no upload was intercepted, answer[0] is still null. Gson then returns null for it,
        // and the chained getAsJsonObject call throws.
        JsonObject data = new Gson().fromJson(answer[0], JsonObject.class).getAsJsonObject("data");
        assertEquals(1, data.get("code").getAsInt());
        // The returned url is downloaded and compared byte for byte with the crash file that was
        // sent.
        try (InputStream stored = new URL(data.get("url").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(crash.toPath()), stored.readAllBytes());
        }
    }

    /** What the system does with a broadcast: it finds the receiver the manifest declares for it and calls it. */
    private void deliver(Intent intent) throws Exception {
        // Exactly one receiver must match; zero or several fail the assertion before anything is
        // called.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        // Idling runs whatever the receiver posted to the main thread, such as notification
        // updates, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void declared(Class<?> service) {
        // resolveService returns null when the manifest lists no such service, which fails here
        // with the class in the message.
        assertNotNull(service + " is not in the manifest", app.getPackageManager().resolveService(new Intent(app, service), 0));
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing text extra into the string "null", so a comparison fails
        // rather than throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static ProxyBeanDown line(String id, String ip, int port) {
        // The bean is built from JSON, so its fields are filled by their JSON names; the port is a
        // string and payType is fixed to free.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"ip\":\"" + ip + "\",\"port\":\"" + port + "\",\"payType\":\"free\"}", ProxyBeanDown.class);
    }
}
