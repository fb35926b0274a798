/*
 * Only a nested DataBean that carries a server's desc text.
 */
package com.dd.antss.entity.down;

public class ServerBean {

    public static class DataBean {
        public String desc;

        public String getDesc() {
            return desc;
        }
    }
}
