/*
 * Carries one record (product id, the transfer_enable, u and d counters, expired_at, a role id and
 * an unlimited-traffic flag) and lets it travel inside a Parcel between Android components. The
 * Parcel constructor must read exactly what writeToParcel writes, field by field in the same order
 * and types. CREATOR is the hook Android calls to rebuild an instance from a Parcel.
 */
package com.dd.antss.entity.v2.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyDataBean implements Parcelable {


    public int productId;
    public  long transfer_enable;
    public  long u;
    public  long d;
    public long expired_at;
    public int role_id;
    public boolean is_unlimited_traffic;

    /**
     * Reads in the order writeToParcel writes: int, four longs, int, byte. Adding, removing or
     * reordering a field on one side only shifts every later read onto the wrong value.
     */
    public DailyDataBean(Parcel in) {
        productId = in.readInt();
        transfer_enable = in.readLong();
        u = in.readLong();
        d = in.readLong();
        expired_at = in.readLong();
        role_id = in.readInt();
        // The flag travels as a byte, so any nonzero byte reads back as true.
        is_unlimited_traffic = in.readByte() != 0;
    }

    public static final Creator<DailyDataBean> CREATOR = new Creator<DailyDataBean>() {
        @Override
        public DailyDataBean createFromParcel(Parcel in) {
            return new DailyDataBean(in);
        }

        @Override
        public DailyDataBean[] newArray(int size) {
            return new DailyDataBean[size];
        }
    };

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public long getTransfer_enable() {
        return transfer_enable;
    }

    public void setTransfer_enable(long transfer_enable) {
        this.transfer_enable = transfer_enable;
    }

    public long getU() {
        return u;
    }

    public void setU(long u) {
        this.u = u;
    }

    public long getD() {
        return d;
    }

    public void setD(long d) {
        this.d = d;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public boolean isIs_unlimited_traffic() {
        return is_unlimited_traffic;
    }

    public void setIs_unlimited_traffic(boolean is_unlimited_traffic) {
        this.is_unlimited_traffic = is_unlimited_traffic;
    }

    @Override
    public int describeContents() {
        // Zero says the Parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(productId);
        parcel.writeLong(transfer_enable);
        parcel.writeLong(u);
        parcel.writeLong(d);
        parcel.writeLong(expired_at);
        parcel.writeInt(role_id);
        // Writes 1 for true and 0 for false, matching the nonzero test in the Parcel constructor.
        parcel.writeByte((byte) (is_unlimited_traffic  ? 1 : 0));
    }
}
