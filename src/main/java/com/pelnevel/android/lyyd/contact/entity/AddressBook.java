/*
 * Data model for one level of the department address book. A response carries a title and groups,
 * and each group holds sub-departments and contact rows. Contact rows plug into the indexable list
 * by exposing XM as their index field. ContactDepartmentActivity also keeps fetched instances as
 * breadcrumb entries and replays their dataList when the user goes back.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public class AddressBook implements IEntity {

    /**
     * ContactDepartmentActivity overwrites this with the name of the department that was clicked.
     * Its locally built root entry holds only "通讯录" here.
     */
    public String bmmc;
    public String title;

    public List<DataListBean> dataList;

    public static class DataListBean implements IEntity{
        public String name;
        public String type;
        public List<DepartmentListBean> departmentList;
        public List<AddressBookListBean> addressBookList;
        public List<AddressBookListBean> zhiding;

        public static class DepartmentListBean implements IEntity {
            public String BMDM;
            public String BMMC;
            public String SJBMDM;

        }

        public static class AddressBookListBean implements IEntity, IndexableEntity {
            public String BDSJH;
            public String GH;
            public String XLH;
            public String XM;
            public String ZW;
            public String SJHM;
            public String TX;
            public String BMDM;

            // 在联系人列表控件中在此字段上显示索引信息
            @Override
            public String getFieldIndexBy() {
                return XM;
            }

            @Override
            public void setFieldIndexBy(String indexByField) {
                XM = indexByField;
            }

            @Override
            public void setFieldPinyinIndexBy(String pinyin) {

            }

            public Object BGDH;
            public Object ROLEVALUE;

            public int index = -1;

        }
    }
}
