/*
 * A page of messages mapped from JSON: data holds the rows in the order the response lists them.
 * Each row's type tells its kind, and its status counts only for ticket rows.
 */
package com.dd.antss.entity.v2;

import java.util.List;

/**
 * One page of the message list: notices (type 1), activities (4) and support tickets (2, 3).
 */
public class MsgBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row. Each getter returns its public field, so setting a field directly changes what the
     * getter reports.
     */
    public static class DataBean {
        public String id;
        public int type;
        /**
         * Tickets: 0 submitted, 2 answered, 1 closed.
         */
        public int status;
        public String title;
        public String content;
        /**
         * The time as text exactly as received; nothing here parses it.
         */
        public String created_at;
        /**
         * Empty = opened inside the app.
         */
        public String url;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUrl() {
            return url;
        }
    }
}
