/*
 * Describes one app entry, with id, name, description, links, status, type, a package list, score,
 * download count and package name, and can pass between Android components as a Parcelable.
 * writeToParcel writes the eleven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Adding, removing or reordering a field
 * means changing both methods together, or values land in the wrong fields.
 */
package com.dd.antss.entity.down;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetail implements Parcelable {
    public String id;
    public String name;
    public String description;
    public String http_url;
    public String logo_url;
    public String status;
    public String type;
    /**
     * The JSON key android_package maps onto pkg, so the Java name can differ from the key.
     */
    @SerializedName("android_package")
    public List<String> pkg;
    public float score;
    public String downCnt;//下载量
    public String pkgName;

    /**
     * Each read must match the write at the same position in writeToParcel: seven strings, a
     * string list, a float, then two strings.
     */
    public AppDetail(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        http_url = in.readString();
        logo_url = in.readString();
        status = in.readString();
        type = in.readString();
        // createStringArrayList pairs with writeStringList and yields null when a null list was
        // written.
        pkg = in.createStringArrayList();
        score = in.readFloat();
        downCnt = in.readString();
        pkgName = in.readString();
    }

    /**
     * Lets the platform rebuild single entries and arrays from a Parcel; newArray returns an array
     * of nulls for the caller to fill.
     */
    public static final Creator<AppDetail> CREATOR = new Creator<AppDetail>() {
        @Override
        public AppDetail createFromParcel(Parcel in) {
            return new AppDetail(in);
        }

        @Override
        public AppDetail[] newArray(int size) {
            return new AppDetail[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getDownCnt() {
        return downCnt;
    }

    public String getHttp_url() {
        return http_url;
    }

    public String getId() {
        return id;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getName() {
        return name;
    }

    public List<String> getPkg() {
        return pkg;
    }

    public String getPkgName() {
        return pkgName;
    }

    public float getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownCnt(String downCnt) {
        this.downCnt = downCnt;
    }

    public void setHttp_url(String http_url) {
        this.http_url = http_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(List<String> pkg) {
        this.pkg = pkg;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(http_url);
        dest.writeString(logo_url);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeStringList(pkg);
        dest.writeFloat(score);
        dest.writeString(downCnt);
        dest.writeString(pkgName);
    }
}
