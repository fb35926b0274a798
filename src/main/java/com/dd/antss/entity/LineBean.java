package com.dd.antss.entity;

/**
 * One backend host from the home response's "line" list, kept in the "line_bean" pref.
 */
public class LineBean {
    public String url;

    public String getUrl() {
        return url;
    }
}
