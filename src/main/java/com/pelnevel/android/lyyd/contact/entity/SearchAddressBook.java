/*
 * Bean for a search result grouped by department: the department's bmdm and bmmc, an isYellowCard
 * string, and the matching contact rows in a slimmer bean than AddressBook's.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class SearchAddressBook implements IEntity {

    public String bmdm;
    public String bmmc;
    public String isYellowCard;
    public List<AddressBookListBean> addressBookList;

    public static class AddressBookListBean implements IEntity {

        public String XM;
        public String TX;
        public String XLH;
        public String ZW;
        public String SJHM;
        public String BDSJH;
    }
}
