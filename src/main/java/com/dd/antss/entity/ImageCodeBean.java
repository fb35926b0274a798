/*
 * Wraps a single img string inside a nested data object, with no accessors.
 */
package com.dd.antss.entity;

public class ImageCodeBean {
    public DataBean data;

    public class DataBean {
        public String img;
    }
}
