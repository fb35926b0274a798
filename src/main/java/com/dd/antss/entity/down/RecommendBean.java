/*
 * Holds a string status and a DataBean with a list of AdApp ads and an App group that splits
 * AppDetail entries into own and public lists.
 */
package com.dd.antss.entity.down;

import com.dd.antss.entity.v2.homepage.AdApp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendBean {
    public DataBean data;
    public String status;

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * DataBean and App are non-static inner classes, so each App is tied to a DataBean, which is
     * tied to a RecommendBean.
     */
    public class DataBean {
        public List<AdApp> ad;
        public App app;

        public List<AdApp> getAd() {
            return ad;
        }

        public App getApp() {
            return app;
        }

        public void setAd(List<AdApp> ad) {
            this.ad = ad;
        }

        public void setApp(App app) {
            this.app = app;
        }

        public class App {
            public List<AppDetail> own;
            /**
             * The JSON key public maps onto publicc, because public is a reserved word in Java and
             * cannot name a field.
             */
            @SerializedName("public")
            public List<AppDetail> publicc;

            public List<AppDetail> getOwn() {
                return own;
            }

            public List<AppDetail> getPublicc() {
                return publicc;
            }

            public void setOwn(List<AppDetail> own) {
                this.own = own;
            }

            public void setPublicc(List<AppDetail> publicc) {
                this.publicc = publicc;
            }
        }
    }
}
