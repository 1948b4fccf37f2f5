/*
 * Bean for one person's profile: a role type and display strings at the top level, with the
 * person's own fields nested in UserInfoBean.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class AddressBookUserInfo implements IEntity {

    public String roleType;
    public UserInfoBean userInfo;
    public String name;
    public String title;
    public String type;

    /**
     * Staff-style fields and the student-only fields below share one bean. Any field left
     * unassigned stays null, so readers should check before use.
     */
    public static class UserInfoBean implements IEntity{

        public String BMDM;
        public String BMMC;
        public String TX;
        public String XM;
        public String XLH;
        public String ZW;
        public String SJDH;
        public String SJHM;
        public String BDSJH;
        public String DZYJ;
        public String BGDH;
        public String BGDZ;
        public String GH;
        public String QXZ;
        public String GW;
        public String RZBD_QQ;
        public String CARDNO;

        //学生
        public String teacherId;//班主任工号
        public String teacherName;//班主任姓名
        public String teacherPhone;//班主任电话
        public String classId;//班级编码

        public String className;//班级名称
        public String professionName;//专业名称
        public String nativePlace;//籍贯
        public String studentSex;//学生性别
        public String userType;
    }
}
