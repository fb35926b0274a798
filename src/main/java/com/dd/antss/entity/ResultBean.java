/*
 * Holds a response made of a string data payload, an int errcode, a sign string and an int
 * timestamp, all public with plain accessors.
 */
package com.dd.antss.entity;

public class ResultBean {
    public static final long serialVersionUID = 1L;
    public String data;
    public int errcode;
    public String sign;
    /**
     * Stored as a 32-bit int, so it holds values no larger than 2147483647.
     */
    public int timestamp;

    public String getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getSign() {
        return sign;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
