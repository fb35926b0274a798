/*
 * Holds an int status and a DataBean whose only field is a notice string; all fields are public
 * and the accessors just read or write them.
 */
package com.dd.antss.entity;

public class InfoBean {
    public DataBean data;
    public int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public class DataBean {
        public String notice;

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }
}
