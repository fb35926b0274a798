/*
 * Holds a label, title and url; HomeBean uses it for upgrade_fail.
 */
package com.dd.antss.entity.v2.homepage;

public class FailHintBean {


    public String label;
    public String url;
    public String title;
}
