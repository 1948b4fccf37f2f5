/*
 * Holds one entry of a feedback thread and carries it between components as a Parcelable, writing
 * and reading its seven fields in a fixed order.
 */
package com.pelnevel.android.lyyd.feedback.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class ReplyBean implements Parcelable,IEntity {
    public int id;
    public int feedbackId;
    public String content;
    public long createTime;
    public String userId;
    public String userName;
    public String imgs;

    public ReplyBean() {}

    /**
     * Fields are read in the exact order writeToParcel writes them: id, feedbackId, content,
     * createTime, userId, userName, imgs. Adding, removing or reordering a field on one side only
     * would shift every later value.
     */
    public ReplyBean(Parcel in) {
        id = in.readInt();
        feedbackId = in.readInt();
        content = in.readString();
        createTime = in.readLong();
        userId = in.readString();
        userName = in.readString();
        imgs = in.readString();
    }

    public static final Creator<ReplyBean> CREATOR = new Creator<ReplyBean>() {
        @Override
        public ReplyBean createFromParcel(Parcel in) {
            return new ReplyBean(in);
        }

        @Override
        public ReplyBean[] newArray(int size) {
            return new ReplyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; every field is written on each call.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(feedbackId);
        parcel.writeString(content);
        parcel.writeLong(createTime);
        parcel.writeString(userId);
        parcel.writeString(userName);
        parcel.writeString(imgs);
    }
}
