/*
 * Public fields of the start-up ad with plain getters; startAdsTime is a whole number of seconds
 * and stays 0 when never set.
 */
package com.dd.antss.entity.v2.homepage;

/**
 * The start-up ad, shown for startAdsTime seconds.
 */
public class IndexAdsBean {
    public String id;
    public String img_url;
    public String http_url;
    public int startAdsTime;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getHttp_url() {
        return http_url;
    }

    public int getStartAdsTime() {
        return startAdsTime;
    }
}
