/*
 * Holds one pop-up ad: image, id, target url and a show flag.
 */
package com.dd.antss.entity.v2.homepage;

public class AlertAdsBean {


    public String img;
    public String id;
    public String url;
    public boolean show;
}
