package com.dd.antss.entity.down;

import com.dd.antss.entity.LineBean;

public class HostLogDownBean {

    /**
     * A host of the home response's "line" list; stored and read back as LineBean.
     */
    public static class Line extends LineBean {
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
