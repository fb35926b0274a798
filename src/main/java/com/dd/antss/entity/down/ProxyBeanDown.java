/*
 * Describes one server entry, with address, credentials, cipher, location, pay type, measured
 * delay, connection count and user flags, and serves a multi-type list as a section header or a
 * data row. toString builds a scheme-prefixed string whose scheme depends on protocol. compareTo
 * orders entries by delay or by connections, depending on the shared ProxyManager.sortOrder.
 * equals and hashCode treat two entries as one server when ip and port match.
 */
package com.dd.antss.entity.down;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.proxy.ProxyManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProxyBeanDown implements Serializable, Comparable<ProxyBeanDown>, MultiItemEntity {

    public final static int SECTION_TYPE = 1, DATA_TYPE = 2;
    public static final long serialVersionUID = 1L;
    public String id;
    public String ip;
    public String port;
    public String protocol;
    public String passwd;//密码
    public String method;//加密方式
    /**
     * The JSON key country_code fills this field.
     */
    @SerializedName("country_code")
    public String country;
    public String city;
    public String descp;
    public String payType;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int status;
    /**
     * Starts at Integer.MAX_VALUE, so in ping order an entry with no measured delay sorts after
     * any entry that has one.
     */
    public long delay = Integer.MAX_VALUE;
    public int connections;

    public boolean isCollect;//是否收藏
    public boolean isUserAdd;//是否用户手动添加
    public boolean isCustom;

    public String getCity() {
        return city;
    }

    public int getConnections() {
        return connections;
    }

    public String getCountry() {
        return country;
    }

    public long getDelay() {
        return delay;
    }

    public String getDescp() {
        return descp;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public boolean getIsCollect() {
        return isCollect;
    }

    public boolean getIsCustom() {
        return isCustom;
    }

    public boolean getIsUserAdd() {
        return isUserAdd;
    }

    public String getMethod() {
        return method;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getStatus() {
        return status;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConnections(int connections) {
        this.connections = connections;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public void setIsUserAdd(boolean isUserAdd) {
        this.isUserAdd = isUserAdd;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        if (TextUtils.isEmpty(protocol)) {
            return "ss://" + method + ":" + passwd + "@" + ip + ":" + port;
        }
        if (protocol.equals("ws")) {
            return "ws://" + method + ":" + passwd + "@" + ip + ":" + port;
        } else if (protocol.equals("tls") || protocol.equals("wss")) {
            return "wss://" + method + ":" + passwd + "@" + ip + ":" + port;
        } else {
            return "ss://" + method + ":" + passwd + "@" + ip + ":" + port;
        }
    }

    @Override
    public int compareTo(ProxyBeanDown o) {
        // The same reference returns 0 before the shared sort mode is read.
        if (this == o) return 0;
        try {
            // In "ping" mode entries sort by ascending delay: 80 against 120 gives -40, so the
            // first comes earlier. In any other mode they sort by ascending connections, so 5
            // against 2 gives 3 and the entry with 2 comes first; delay decides only when both
            // have zero connections.
            if (ProxyManager.sortOrder.equals("ping")) {
                return (int) (delay - o.delay);
            } else {
                if (connections == 0 && o.connections == 0) return (int) (delay - o.delay);
                return (connections - o.connections);
            }
        } catch (Exception e) {
            // Any exception here, such as a null sortOrder, is printed, and the pair is then
            // treated as equal.
            e.printStackTrace();
        }
        return 0;

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two entries match when their ip and port strings are equal, whatever their credentials
        // or protocol; otherwise the check falls back to Object identity.
        if (this == obj) return true;
        if (obj instanceof ProxyBeanDown) {
            ProxyBeanDown other = (ProxyBeanDown) obj;
            if (ip.equals(other.ip) && port.equals(other.port)) return true;
        }
        return super.equals(obj);
    }

    /**
     * From ip and port, as equals compares them.
     */
    @Override
    public int hashCode() {
        return (ip + ":" + port).hashCode();
    }

    /**
     * Copies only method and passwd, leaving address, protocol and flags unchanged.
     */
    public void copyCredentialsFrom(ProxyBeanDown bean) {
        this.method = bean.method;
        this.passwd = bean.passwd;
    }

    /**
     * Reads the same flag as getIsCollect; both accessor pairs share isCollect.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    @Override
    public int getItemType() {
        // Status 3 marks a section header row; any other status makes a data row.
        return status == 3 ? SECTION_TYPE : DATA_TYPE;
    }
}
