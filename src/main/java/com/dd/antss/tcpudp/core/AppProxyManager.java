/*
 * Keeps the chosen package names in memory and in preferences. The constructor loads the stored
 * JSON list, and each add or remove changes the list and then rewrites the whole preference. The
 * constructor also publishes itself as Instance, which LocalVpnService reads when it builds the
 * interface, so a change takes effect at the next VPN start. Labels come from the app list
 * screen's entries when one matches, else from PackageManager.
 */
package com.dd.antss.tcpudp.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.utils.PrefsUtils;

/**
 * The apps whose traffic goes through the VPN (none chosen = all apps). The choice is kept in
 * the preference "proxy_apps" as a JSON list of {label, pkg}.
 */
public class AppProxyManager {

    /**
     * API 21 gate that LocalVpnService checks before non-blocking mode and per-app routing.
     */
    public static boolean isLollipopOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static AppProxyManager Instance;

    private static final String PROXY_APPS = "proxy_apps";

    private final Context mContext;
    /** The launcher apps, filled by the app list screen. */
    public List<AppInfo> mlistAppInfo = new ArrayList<>();
    /** The chosen apps. */
    public List<AppInfo> proxyAppInfo = new ArrayList<>();

    public AppProxyManager(Context context) {
        // The application context lives as long as the process, so a manager created from an
        // activity does not hold on to that activity.
        mContext = context.getApplicationContext();
        Instance = this;
        readProxyAppsList();
    }

    public boolean isAppProxy(String pkg) {
        for (AppInfo app : proxyAppInfo) {
            if (app.getPkgName().equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A package that is already chosen is ignored and nothing is written.
     */
    public void addProxyApp(String pkg) {
        if (isAppProxy(pkg)) {
            return;
        }
        AppInfo app = new AppInfo();
        app.setPkgName(pkg);
        app.setAppLabel(labelOf(pkg));
        proxyAppInfo.add(app);
        writeProxyAppsList();
    }

    public void removeProxyApp(String pkg) {
        // Walks backwards so removing an entry does not skip the next one; every match is removed,
        // and the preference is rewritten even when none matched.
        for (int i = proxyAppInfo.size() - 1; i >= 0; i--) {
            if (proxyAppInfo.get(i).getPkgName().equals(pkg)) {
                proxyAppInfo.remove(i);
            }
        }
        writeProxyAppsList();
    }

    private String labelOf(String pkg) {
        for (AppInfo app : mlistAppInfo) {
            if (pkg.equals(app.getPkgName())) {
                return app.getAppLabel();
            }
        }
        // An app that is neither in the loaded list nor installed keeps its package name as its
        // label.
        try {
            PackageManager pm = mContext.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
        } catch (Exception e) {
            return pkg;
        }
    }

    private void readProxyAppsList() {
        proxyAppInfo.clear();
        try {
            String json = PrefsUtils.getStringValue(mContext, PROXY_APPS);
            // An empty preference reads as an empty list; a broken entry ends the load, and the
            // entries before it stay in the list.
            JSONArray array = new JSONArray(json.isEmpty() ? "[]" : json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AppInfo app = new AppInfo();
                app.setAppLabel(object.getString("label"));
                app.setPkgName(object.getString("pkg"));
                proxyAppInfo.add(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeProxyAppsList() {
        try {
            JSONArray array = new JSONArray();
            for (AppInfo app : proxyAppInfo) {
                JSONObject object = new JSONObject();
                object.put("label", app.getAppLabel());
                object.put("pkg", app.getPkgName());
                array.put(object);
            }
            PrefsUtils.put(mContext, PROXY_APPS, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
