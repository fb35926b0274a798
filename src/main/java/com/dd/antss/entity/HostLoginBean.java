/*
 * Carries a url and a sick string with a type tag. The tag starts as "login" through the field
 * initializer in both constructors and changes only through setType.
 */
package com.dd.antss.entity;

public class HostLoginBean {
    public String url;
    public String sick;
    public String type = "login";

    public HostLoginBean() {
    }

    /**
     * Sets only url and sick; type keeps its "login" default.
     */
    public HostLoginBean(String url, String sick) {
        this.url = url;
        this.sick = sick;
    }

    public String getSick() {
        return sick;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setSick(String sick) {
        this.sick = sick;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
