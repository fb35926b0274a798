package com.dd.antss.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dd.antss.entity.down.ProxyBeanDown;

import app.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings each proxy in its own thread and stores per-index latency, then waits for all of them off
 * the worker thread.
 */
public class GetFastestIntentService extends IntentService {

    public List<ProxyBeanDown> proxies = new ArrayList<>();

    public List<Thread> threads = new ArrayList<>();

    public List<ProxyBeanDown> fastest = new ArrayList<>();

    public int pingCount = 0;

    public Map<Integer, Integer> latencies = new HashMap<>();



    public GetFastestIntentService() {
        // The timestamp makes each instance's worker thread name differ.
        super("GetFastestIntentService" + String.valueOf(System.currentTimeMillis()));
    }


    /**
     * isSuccess is not used. A failed ping stores its parsed time, 0 if none, under the same
     * index, replacing any earlier value.
     */
    public final void recordLatency(int latency, final int index, boolean isSuccess) {
        latencies.put(index, latency);
    }

    public ProxyBeanDown pickFastest(List<ProxyBeanDown> proxies) {
        if (proxies == null) return null;
        proxies.size();
        return null;

    }

    public final void pingProxy(int index, String ip) {

        pingCount = 0;
        Process process = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            // One packet with a 2 second reply wait, so each thread ends within a few seconds.
            String command = "ping -c 1 -W 2 " + ip;
            LogUtils.log("ping :" + command);
            long pingStartTime = System.currentTimeMillis();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   pingCount++;
                               }
                           }
                    , 0, 3);
            process = runtime.exec(command);

            // Blocks until ping exits before its output is read.
            int result = process.waitFor();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            // From here on this holds elapsed milliseconds, not a start time.
            pingStartTime = System.currentTimeMillis() - pingStartTime;


            // Round-trip time in ms taken from ping output, 0 if absent
            int time = 0;
            // Matches, for example, "time=12.3", which becomes 12 after the prefix is stripped and
            // the float is truncated.
            Pattern p = Pattern.compile("time=([0-9.])+");
            Matcher m = p.matcher(stringBuilder.toString());
            if (m.find()) {
                String temp = m.group();
                if (temp != null)
                    time = (int) Float.parseFloat(temp.replaceAll("time=", ""));
            }

            if (result == 0) {
                recordLatency(time, index, true);
            } else {
                recordLatency(time, index, false);
            }

            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            if (process != null) process.destroy();

        } catch (Throwable t) {
            if (process != null) process.destroy();
            t.printStackTrace();
        }
    }


    /**
     * Runs on its own thread so onHandleIntent can return while pings are still going.
     */
    public void collectFastest() {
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

                fastest = proxies.subList(proxies.size() - fastest.size(), proxies.size());
                pickFastest(fastest);
            }
        });
        collect.start();
    }


    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        Socket socket;
        try {

            socket = new Socket();
            if (intent.hasExtra("activity")) {
                String activity = intent.getStringExtra("activity");


            }
            if (intent.hasExtra("data")) {


                threads.clear();

                // One thread per proxy, where tag fixes the index each thread pings and records
                // under.
                for (int i = 0; i < proxies.size(); i++) {

                    try {
                        final int tag = i;
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                pingProxy(tag, proxies.get(tag).getIp());
                            }
                        });
                        threads.add(thread);
                        thread.start();
                        LogUtils.log("start ping " + i);
                    } catch (Exception e) {
                    }

                }
                collectFastest();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
