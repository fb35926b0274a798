/*
 * A thread mapped from JSON. DataBean holds the thread's id, close and is_replay flags and score,
 * and reply lists its entries in response order. Each entry carries its own title, content,
 * timestamps and a type that marks support's answers.
 */
package com.dd.antss.entity.v2;

import java.util.List;

/**
 * A message or ticket thread with its entries.
 */
public class MsgDetailBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public int close;
        /**
         * 0 not rated, 1 up, 2 down.
         */
        public int score;
        public int is_replay;
        /**
         * Entries stay in the order the response gives them; nothing here sorts them by date.
         */
        public List<Reply> reply;

        public String getId() {
            return id;
        }

        public int getClose() {
            return close;
        }

        public int getScore() {
            return score;
        }

        public int getIs_replay() {
            return is_replay;
        }

        public List<Reply> getReply() {
            return reply;
        }

        /**
         * Declared static, so a parser can create replies without first having a DataBean
         * instance.
         */
        public static class Reply {
            public String title;
            public String content;
            /**
             * Both timestamps stay as raw text; nothing here parses or compares them.
             */
            public String created_at;
            public String updated_at;
            /**
             * 5 = answer from support.
             */
            public int type;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public int getType() {
                return type;
            }
        }
    }
}
