package com.dd.antss.entity;

/**
 * Generic form answer: data.code 1 = done, 0 = refused; data.msg is shown to the user.
 */
public class CommonDataBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int code;
        public String msg;
        /**
         * Unix seconds of an accepted ticket, sent back with the next ticket.
         */
        public String success_token;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getSuccess_token() {
            return success_token;
        }
    }
}
