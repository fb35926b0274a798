package com.dd.antss.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dd.antss.entity.down.ProxyBeanDown;

import app.ping.ProxyPinger;
import app.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pings each proxy in its own thread and stores per-index latency, then waits for all of them off
 * the worker thread.
 */
public class GetFastestIntentService extends IntentService {

    /**
     * Broadcast with the result: extras "data" (the fastest line as JSON) and "activity".
     */
    public static final String ACTION_FASTEST = "com.dd.antss.action.FASTEST_LINE";

    public List<ProxyBeanDown> proxies = new ArrayList<>();

    public List<Thread> threads = new ArrayList<>();

    public List<ProxyBeanDown> fastest = new ArrayList<>();

    public Map<Integer, Integer> latencies = new HashMap<>();



    public GetFastestIntentService() {
        // The timestamp makes each instance's worker thread name differ.
        super("GetFastestIntentService" + String.valueOf(System.currentTimeMillis()));
    }


    /**
     * A failed ping is stored as Integer.MAX_VALUE under its index, so it is never the fastest.
     */
    public final synchronized void recordLatency(int latency, final int index, boolean isSuccess) {
        latencies.put(index, isSuccess ? latency : Integer.MAX_VALUE);
    }

    /**
     * The line with the lowest recorded latency among those that answered, else null.
     */
    public synchronized ProxyBeanDown pickFastest(List<ProxyBeanDown> proxies) {
        if (proxies == null) return null;
        ProxyBeanDown best = null;
        int bestLatency = Integer.MAX_VALUE;
        for (int i = 0; i < proxies.size(); i++) {
            Integer latency = latencies.get(i);
            if (latency != null && latency < bestLatency) {
                bestLatency = latency;
                best = proxies.get(i);
            }
        }
        return best;
    }

    /**
     * The line's latency is the time a TCP connect to its ip:port takes (2 s at most); a line
     * that does not answer, or has no ip (a VIP line not unlocked), counts as failed.
     */
    public final void pingProxy(int index, ProxyBeanDown proxy) {
        try (Socket socket = new Socket()) {
            long delay = ProxyPinger.connectDelay(socket, proxy, 2000);
            if (delay < 0) LogUtils.log("ping failed " + proxy.getIp() + ":" + proxy.getPort());
            recordLatency((int) delay, index, delay >= 0);
        } catch (IOException ignored) {
        }
    }


    /**
     * Runs on its own thread so onHandleIntent can return while pings are still going.
     */
    public void collectFastest(String activity) {
        Thread collect = new Thread(new Runnable() {
            @Override
            public void run() {
                // Retries the same thread if join is interrupted
                for (int i = 0; i < threads.size(); ) {
                    try {
                        threads.get(i).join();
                        // i only advances after a join completes, so an interrupted join retries
                        // the same thread.
                        i++;
                    } catch (Exception e) {
                    }
                }

                ProxyBeanDown best = pickFastest(proxies);
                // Reported to the app: the fastest line as JSON in "data" (absent when none
                // answered), and the asker's "activity" as it came.
                Intent result = new Intent(ACTION_FASTEST).setPackage(getPackageName()).putExtra("activity", activity);
                if (best != null) result.putExtra("data", new Gson().toJson(best));
                sendBroadcast(result);
            }
        });
        collect.start();
    }


    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        try {
            String activity = intent.getStringExtra("activity");
            if (intent.hasExtra("data")) {
                // "data": the lines to try, a JSON array of ProxyBeanDown.
                proxies = new Gson().fromJson(intent.getStringExtra("data"), new TypeToken<List<ProxyBeanDown>>() {}.getType());
                latencies.clear();
                threads.clear();

                // One thread per proxy, where tag fixes the index each thread pings and records
                // under.
                for (int i = 0; i < proxies.size(); i++) {

                    try {
                        final int tag = i;
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                pingProxy(tag, proxies.get(tag));
                            }
                        });
                        threads.add(thread);
                        thread.start();
                        LogUtils.log("start ping " + i);
                    } catch (Exception e) {
                    }

                }
                collectFastest(activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
