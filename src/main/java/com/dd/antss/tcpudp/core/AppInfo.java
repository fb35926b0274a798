/*
 * Plain holder of an app's icon, label and package name. AppProxyManager matches chosen apps and
 * writes its stored JSON by package name alone.
 */
package com.dd.antss.tcpudp.core;

import android.graphics.drawable.Drawable;

/**
 * An installed app in the per-app proxy list.
 */
public class AppInfo {

    private Drawable appIcon;
    private String appLabel;
    private String pkgName;

    /**
     * Leaves all three fields null; AppProxyManager sets the label and package right after
     * creating one.
     */
    public AppInfo() {
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
