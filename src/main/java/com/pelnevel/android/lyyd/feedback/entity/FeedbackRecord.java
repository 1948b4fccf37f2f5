/*
 * Feedback record that moves between screens as a Parcelable; FeedbackRecordActivity puts one
 * under the "data" key when a row is tapped.
 */
package com.pelnevel.android.lyyd.feedback.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条意见反馈：内容、图片（逗号分隔的图片名）、处理状态（"0"-"4"）和回复
 */
public class FeedbackRecord implements Parcelable, IEntity {
    public int id;
    public long time;
    public String content;
    public String status;
    public String userId;
    public String userName;
    public String imgs;
    public List<ReplyBean> replyList;

    public FeedbackRecord() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both methods together.
     */
    protected FeedbackRecord(Parcel in) {
        id = in.readInt();
        time = in.readLong();
        content = in.readString();
        status = in.readString();
        userId = in.readString();
        userName = in.readString();
        imgs = in.readString();
        // Rebuilds the reply list with ReplyBean.CREATOR, matching writeTypedList on the write
        // side.
        replyList = in.createTypedArrayList(ReplyBean.CREATOR);
    }

    public static final Creator<FeedbackRecord> CREATOR = new Creator<FeedbackRecord>() {
        @Override
        public FeedbackRecord createFromParcel(Parcel in) {
            return new FeedbackRecord(in);
        }

        @Override
        public FeedbackRecord[] newArray(int size) {
            return new FeedbackRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeLong(time);
        parcel.writeString(content);
        parcel.writeString(status);
        parcel.writeString(userId);
        parcel.writeString(userName);
        parcel.writeString(imgs);
        // A null replyList is written as an empty list, so after a round trip replyList is never
        // null, though it may be empty.
        parcel.writeTypedList(replyList == null ? new ArrayList<ReplyBean>() : replyList);
    }
}
