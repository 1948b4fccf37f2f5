/*
 * Shows a list of phone numbers to choose from and keeps the action code and contact id the caller
 * passed with them, so a click handler can read them back after a choice.
 */
package com.pelnevel.android.lyyd.contact.widget;

import android.content.Context;
import android.widget.AdapterView;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.AbstractOnlyListViewDialog;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.OnlyTextListViewDialogAdapter;

import java.util.List;

/**
 * 联系人有多个号码时选择其中一个
 */
public class ContactListDialog extends AbstractOnlyListViewDialog {
    /**
     * The action code from the last setData call; ContactPersonalDetailActivity also passes 2 for
     * saving.
     */
    private int contactType;
    private String contactId;

    public ContactListDialog(Context context) {
        super(context);
    }

    /**
     * contactType 为 1 时拨打电话，为 0 时发短信；contactId 为联系人工号
     */
    public void setData(List<String> phones, int contactType, String contactId) {
        // The type and id are stored before the adapter is replaced, so they always match the list
        // being shown.
        this.contactType = contactType;
        this.contactId = contactId;
        setAdapter(new OnlyTextListViewDialogAdapter(context, phones, R.layout.only_text_lv_dialog_item));
    }

    public int getContactType() {
        return contactType;
    }

    public String getContactId() {
        return contactId;
    }

    /**
     * Only passes the listener on to the base dialog.
     */
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
