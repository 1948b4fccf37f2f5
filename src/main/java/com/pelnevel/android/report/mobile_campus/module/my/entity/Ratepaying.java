package com.pelnevel.android.report.mobile_campus.module.my.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发票抬头：名称、类型、税号、单位地址、电话、开户银行、银行账号、二维码图片 uuid
 */
public class Ratepaying implements Parcelable {
    public String MC;
    public String TYPE;
    public String SH;
    public String DWDZ;
    public String DHHM;
    public String KHYH;
    public String YHZH;
    public String QRCODE;

    public Ratepaying() {
    }

    protected Ratepaying(Parcel in) {
        MC = in.readString();
        TYPE = in.readString();
        SH = in.readString();
        DWDZ = in.readString();
        DHHM = in.readString();
        KHYH = in.readString();
        YHZH = in.readString();
        QRCODE = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MC);
        dest.writeString(TYPE);
        dest.writeString(SH);
        dest.writeString(DWDZ);
        dest.writeString(DHHM);
        dest.writeString(KHYH);
        dest.writeString(YHZH);
        dest.writeString(QRCODE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Ratepaying> CREATOR = new Creator<Ratepaying>() {
        @Override
        public Ratepaying createFromParcel(Parcel in) {
            return new Ratepaying(in);
        }

        @Override
        public Ratepaying[] newArray(int size) {
            return new Ratepaying[size];
        }
    };
}
