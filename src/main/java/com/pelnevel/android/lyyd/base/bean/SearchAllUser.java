/*
 * Wraps a list of user entries, each holding a department, an id, a name and a select flag held as
 * a string.
 */
package com.pelnevel.android.lyyd.base.bean;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class SearchAllUser implements IEntity {

    public List<UserBean> user;

    public static class UserBean implements IEntity {
        public String BMMC;
        public String USERID;
        public String USERNAME;

        public String select;
    }


}
