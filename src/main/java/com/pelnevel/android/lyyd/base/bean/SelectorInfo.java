/*
 * Holds the lists of departments, ways and users, plus a list of selected values.
 */
package com.pelnevel.android.lyyd.base.bean;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class SelectorInfo implements IEntity {

    public List<DepartmentBean> department;
    public List<WayBean> way;
    public List<UserBean> user;
    public List<String> selected;

    public static class UserBean implements IEntity {
        public String USERNAME;
        public String USERID;
        /**
         * Here select is a boolean, while DepartmentBean holds an int and SearchAllUser's UserBean
         * holds a string.
         */
        public boolean select;
    }

    public static class DepartmentBean implements IEntity {
        public String BMMC;
        public String BMDM;
        public int select;

        /**
         * It starts at -1 rather than Java's default of 0 for an int.
         */
        public int userCount = -1;

    }

    public static class WayBean implements IEntity {
        public String BMMC;
        public String BMDM;

    }

}
