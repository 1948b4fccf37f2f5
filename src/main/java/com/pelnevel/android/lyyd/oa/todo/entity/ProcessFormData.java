/*
 * Carries form field values between activities as a Parcelable by writing the whole HashMap as one
 * Serializable value. writeToParcel and the Parcel constructor must stay symmetric, since both use
 * a single serializable slot.
 */
package com.pelnevel.android.lyyd.oa.todo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 流程表单的值：字段名对应值，随流程一起提交
 */
public class ProcessFormData implements Parcelable {
    public HashMap<String, String> values = new HashMap<>();

    public ProcessFormData() {
    }

    @SuppressWarnings("unchecked")
    protected ProcessFormData(Parcel in) {
        // The cast is unchecked because readSerializable returns a Serializable; a map written as
        // null comes back as null and replaces the empty default.
        values = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<ProcessFormData> CREATOR = new Creator<ProcessFormData>() {
        @Override
        public ProcessFormData createFromParcel(Parcel in) {
            return new ProcessFormData(in);
        }

        @Override
        public ProcessFormData[] newArray(int size) {
            return new ProcessFormData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(values);
    }
}
