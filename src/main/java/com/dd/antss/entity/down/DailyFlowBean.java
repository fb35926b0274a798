/*
 * Pairs an int status with a DailyDataBean payload from the homepage package, through plain
 * getters and setters over public fields.
 */
package com.dd.antss.entity.down;

import com.dd.antss.entity.v2.homepage.DailyDataBean;

public class DailyFlowBean {
    public DailyDataBean data;
    public int status;

    public DailyDataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DailyDataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
