/*
 * Bundles a list of HostLoginBean entries with code, mod, oauth_id and oauth_type strings into one
 * object. Each entry in the list carries its own url, sick and type.
 */
package com.dd.antss.entity;

import java.util.ArrayList;

public class UploadHostLineBean {

    public String code;
    public String mod;
    public String oauth_id;
    public String oauth_type;
    /**
     * Held by reference: setData stores the caller's list and getData returns that same list, so
     * changes made on either side show through.
     */
    public ArrayList<HostLoginBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<HostLoginBean> getData() {
        return data;
    }

    public String getMod() {
        return mod;
    }

    public String getOauth_id() {
        return oauth_id;
    }

    public String getOauth_type() {
        return oauth_type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<HostLoginBean> data) {
        this.data = data;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public void setOauth_id(String oauth_id) {
        this.oauth_id = oauth_id;
    }

    public void setOauth_type(String oauth_type) {
        this.oauth_type = oauth_type;
    }

}
