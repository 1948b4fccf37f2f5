/*
 * Entity holding a list of ResultDataBean rows, each a person or a department as TYPE tells. The
 * rows are Parcelable and the outer class is not, so only single rows or lists of rows can go into
 * a Parcel.
 */
package com.pelnevel.android.lyyd.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 部门下的人员与子部门
 */
public class SubDepartment implements IEntity {
    public List<ResultDataBean> resultData;

    /**
     * 一个人（TYPE "1"，工号 GH、姓名 XM）或一个部门（TYPE "0"，部门名称 BMMC）；isEditable 为 false 时不可移除
     */
    public static class ResultDataBean implements Parcelable, IEntity {
        public String TYPE;
        public String BMMC;
        public String XM;
        public String GH;
        /**
         * Only this field has an initial value, so beans made with the no-arg constructor or read
         * from JSON without it start out removable.
         */
        public boolean isEditable = true;

        public ResultDataBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them, four strings and then
         * one byte. Reordering either side would shift values into the wrong fields.
         */
        protected ResultDataBean(Parcel in) {
            TYPE = in.readString();
            BMMC = in.readString();
            XM = in.readString();
            GH = in.readString();
            // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
            isEditable = in.readByte() != 0;
        }

        public static final Creator<ResultDataBean> CREATOR = new Creator<ResultDataBean>() {
            @Override
            public ResultDataBean createFromParcel(Parcel in) {
                return new ResultDataBean(in);
            }

            @Override
            public ResultDataBean[] newArray(int size) {
                return new ResultDataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(TYPE);
            parcel.writeString(BMMC);
            parcel.writeString(XM);
            parcel.writeString(GH);
            parcel.writeByte((byte) (isEditable ? 1 : 0));
        }
    }
}
