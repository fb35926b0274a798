/*
 * Holds a session listing: SessionBean wraps one DataBean with an isHost int, a msg String and a
 * list of Own entries, each describing a client by version, id, system and visit fields. Accessors
 * read and write their fields directly with no checks, and the own list is stored and returned by
 * reference.
 */
package com.dd.antss.entity.v2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing SessionBean (outer.new
     * DataBean()), and creating an Own in turn needs a DataBean.
     */
    public class DataBean {
        public int isHost;

        public String msg;

        public List<Own> own;

        public int getIsHost() {
            return isHost;
        }

        public void setIsHost(int isHost) {
            this.isHost = isHost;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<Own> getOwn() {
            return own;
        }

        public void setOwn(List<Own> own) {
            this.own = own;
        }

        public class Own {
            public String apkVer;

            public String id;

            /**
             * Gson fills this field from the JSON key ip and writes it back under that key, so
             * getSystemModel returns the ip value.
             */
            @SerializedName("ip")
            public String systemModel;

            public String systemVer;

            public String visited_at;

            public String getApkVer() {
                return apkVer;
            }

            public void setApkVer(String apkVer) {
                this.apkVer = apkVer;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSystemModel() {
                return systemModel;
            }

            public void setSystemModel(String systemModel) {
                this.systemModel = systemModel;
            }

            public String getSystemVer() {
                return systemVer;
            }

            public void setSystemVer(String systemVer) {
                this.systemVer = systemVer;
            }

            public String getVisited_at() {
                return visited_at;
            }

            public void setVisited_at(String visited_at) {
                this.visited_at = visited_at;
            }
        }
    }
}
