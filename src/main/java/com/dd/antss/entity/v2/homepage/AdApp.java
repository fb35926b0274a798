package com.dd.antss.entity.v2.homepage;

/**
 * A banner ad: type 1 opens the plans, 2 the share page, anything else http_url.
 */
public class AdApp {
    public String id;
    public String img_url;
    public String http_url;
    public int type;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getHttp_url() {
        return http_url;
    }

    public int getType() {
        return type;
    }
}
