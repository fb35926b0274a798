/*
 * Groups an int status with a DataBean that collects the other beans: a UserBean, a DailyDataBean,
 * two AlertAdsBean slots, proxy and line lists, ads, a FailHintBean and an ApkVersionBean, plus
 * several flags and a url. HomeBean implements Parcelable through CREATOR, the Parcel constructor
 * and writeToParcel, which must agree on which fields go in and in what order. DataBean and
 * ApkVersionBean are plain nested classes whose public fields can be read directly or through
 * accessors, and they hold no logic beyond get and set.
 */
package com.dd.antss.entity.v2.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.dd.antss.entity.down.HostLogDownBean;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.entity.down.RecommendBean;
import com.dd.antss.entity.down.UserBean;

import java.util.List;

public class HomeBean implements Parcelable {


    public int status;
    /**
     * Neither written to nor read from a Parcel, so a HomeBean rebuilt through CREATOR has data
     * null even when the sender's was set; check it before use.
     */
    public DataBean data;

    /**
     * Reads back the single int writeToParcel writes; every other field keeps its default.
     */
    public HomeBean(Parcel in) {
        status = in.readInt();
    }

    /**
     * Android calls this to rebuild HomeBean objects from a Parcel, or to size an array of them.
     */
    public static final Creator<HomeBean> CREATOR = new Creator<HomeBean>() {
        @Override
        public HomeBean createFromParcel(Parcel in) {
            return new HomeBean(in);
        }

        @Override
        public HomeBean[] newArray(int size) {
            return new HomeBean[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Zero says nothing in the Parcel needs special handling such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here needs a matching read, in the same position, in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
    }

    /**
     * A plain static class with no Parcel form of its own; its fields are public and can be set
     * without the setters.
     */
    public static class DataBean {
        public UserBean home;
        /**
         * The only field in DataBean whose type can be put in a Parcel itself.
         */
        public DailyDataBean transfer;
        /**
         * alert_ad and alert_ad_2 are separate slots of the same type, each with its own
         * accessors.
         */
        public AlertAdsBean alert_ad;
        public AlertAdsBean alert_ad_2;
        public List<ProxyBeanDown> servers;
        public List<Lantern> lantern;
        /**
         * Entries reuse the Line type nested in HostLogDownBean.
         */
        public List<HostLogDownBean.Line> line;
        public ApkVersionBean apk_version;
        public boolean open_vip;
        /**
         * Reuses the DataBean nested in RecommendBean, a different class from this DataBean
         * despite the shared name.
         */
        public RecommendBean.DataBean ads;
        public IndexAdsBean startAds;
        /**
         * An int, not a boolean, and it has no accessors; read the field itself.
         */
        public int msg_need_captcha;
        /**
         * A boolean field; its accessors are isGetApp and setGetApp.
         */
        public boolean getApp;
        public String home_url;
        /**
         * Starts as an empty FailHintBean, so a DataBean built with new has a non-null
         * upgrade_fail whose label, url and title are null; assigning null here removes that
         * guarantee.
         */
        public FailHintBean upgrade_fail=new FailHintBean();

        /**
         * Accessor for the field declared just below it; declaration order has no effect in Java.
         */
        public boolean isPop_ads_when_connect() {
            return pop_ads_when_connect;
        }

        public boolean pop_ads_when_connect;
        /**
         * Another ProxyBeanDown, held apart from the servers list and reached through getCfLine
         * and setCfLine.
         */
        public ProxyBeanDown cfLine;

        public UserBean getHome() {
            return home;
        }

        public void setHome(UserBean home) {
            this.home = home;
        }

        public DailyDataBean getTransfer() {
            return transfer;
        }

        public void setTransfer(DailyDataBean transfer) {
            this.transfer = transfer;
        }

        public List<ProxyBeanDown> getServers() {
            return servers;
        }

        public void setServers(List<ProxyBeanDown> servers) {
            this.servers = servers;
        }

        public List<Lantern> getLantern() {
            return lantern;
        }

        public void setLantern(List<Lantern> lantern) {
            this.lantern = lantern;
        }

        public List<HostLogDownBean.Line> getLine() {
            return line;
        }

        public void setLine(List<HostLogDownBean.Line> line) {
            this.line = line;
        }

        public ApkVersionBean getApk_version() {
            return apk_version;
        }

        public void setApk_version(ApkVersionBean apk_version) {
            this.apk_version = apk_version;
        }

        public boolean isOpen_vip() {
            return open_vip;
        }

        public void setOpen_vip(boolean open_vip) {
            this.open_vip = open_vip;
        }

        public RecommendBean.DataBean getAds() {
            return ads;
        }

        public void setAds(RecommendBean.DataBean ads) {
            this.ads = ads;
        }

        public AlertAdsBean getAlert_ad() {
            return alert_ad;
        }

        public void setAlert_ad(AlertAdsBean alert_ad) {
            this.alert_ad = alert_ad;
        }

        public AlertAdsBean getAlert_ad_2() {
            return alert_ad_2;
        }

        public void setAlert_ad_2(AlertAdsBean alert_ad_2) {
            this.alert_ad_2 = alert_ad_2;
        }

        public IndexAdsBean getStartAds() {
            return startAds;
        }

        public void setStartAds(IndexAdsBean startAds) {
            this.startAds = startAds;
        }


        public boolean isGetApp() {
            return getApp;
        }

        public void setGetApp(boolean getApp) {
            this.getApp = getApp;
        }

        public String getHome_url() {
            return home_url;
        }

        public void setHome_url(String home_url) {
            this.home_url = home_url;
        }

        public void setPop_ads_when_connect(boolean pop_ads_when_connect) {
            this.pop_ads_when_connect = pop_ads_when_connect;
        }

        public void setCfLine(ProxyBeanDown cfLine) {
            this.cfLine = cfLine;
        }

        public ProxyBeanDown getCfLine() {
            return cfLine;
        }

        /**
         * Every field is a String except isUpdate, so status, mstatus, must_update and test_status
         * are text and are compared with equals, not as numbers.
         */
        public static class ApkVersionBean {
            public String message;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getBundle_id() {
                return bundle_id;
            }

            public void setBundle_id(String bundle_id) {
                this.bundle_id = bundle_id;
            }

            public String getDownload_url() {
                return download_url;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getMust_update() {
                return must_update;
            }

            public void setMust_update(String must_update) {
                this.must_update = must_update;
            }

            public String getTo_id() {
                return to_id;
            }

            public void setTo_id(String to_id) {
                this.to_id = to_id;
            }

            public String getMstatus() {
                return mstatus;
            }

            public void setMstatus(String mstatus) {
                this.mstatus = mstatus;
            }

            public String getFrom_id() {
                return from_id;
            }

            public void setFrom_id(String from_id) {
                this.from_id = from_id;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public int getIsUpdate() {
                return isUpdate;
            }

            public void setIsUpdate(int isUpdate) {
                this.isUpdate = isUpdate;
            }
            /**
             * sha256 has no accessors; read the field itself.
             */
            public String sha256;
            public String test_status;

            public String getTest_status() {
                return test_status;
            }

            public void setTest_status(String test_status) {
                this.test_status = test_status;
            }


            /**
             * These fields back the accessors declared above them.
             */
            public String bundle_id;
            public String download_url;
            public String status;
            public String mstatus;
            public String id;
            public String type;
            public String created_at;
            public String version;
            public String from_id;
            public String to_id;
            public String tips;
            public String must_update;
            public int isUpdate;
        }
    }

}
