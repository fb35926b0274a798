package com.dd.antss.entity.down;

/**
 * Answer to an order: id 0 = refused (msg says why), else payUrl is the pay page.
 */
public class PayBean {
    public long id;
    public String msg;
    public String payUrl;

    public long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
