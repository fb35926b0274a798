/*
 * Wraps a list of ProxyBeanDown entries with a tip string, a string status and an order-by mode.
 */
package com.dd.antss.entity.down;

import java.util.ArrayList;

public class ProxyListBean {
    public ArrayList<ProxyBeanDown> data;
    public String servers_tip;
    public String status;
    /**
     * Defaults to "ping", the value that ProxyBeanDown.compareTo checks on ProxyManager.sortOrder
     * to sort by delay, and keeps it unless it is set otherwise.
     */
    public String servers_order_by = "ping";

    public ArrayList<ProxyBeanDown> getData() {
        return data;
    }

    public String getServers_tip() {
        return servers_tip;
    }

    public String getStatus() {
        return status;
    }

    public void setData(ArrayList<ProxyBeanDown> data) {
        this.data = data;
    }

    public void setServers_tip(String servers_tip) {
        this.servers_tip = servers_tip;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServers_order_by() {
        return servers_order_by;
    }

    public void setServers_order_by(String servers_order_by) {
        this.servers_order_by = servers_order_by;
    }
}
