/*
 * Holds a version-check response: an int status plus a DataBean with a download link, message,
 * version string, tips and two int flags. Values arrive through the public fields or the setters,
 * and the getters only read them back, so each String stays null and each int zero until set.
 */
package com.dd.antss.entity;

public class ApkVersionBean {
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

    /**
     * DataBean is a non-static inner class, so building one outside a mapper needs an existing
     * ApkVersionBean as its enclosing instance.
     */
    public class DataBean {
        public String download_url;
        public String message;
        public int mstatus;
        public int must_update;
        public String tips;
        public String version;

        public String getDownload_url() {
            return download_url;
        }

        public String getMessage() {
            return message;
        }

        public int getMstatus() {
            return mstatus;
        }

        public int getMust_update() {
            return must_update;
        }

        public String getTips() {
            return tips;
        }

        public String getVersion() {
            return version;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMstatus(int mstatus) {
            this.mstatus = mstatus;
        }

        public void setMust_update(int must_update) {
            this.must_update = must_update;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
