/*
 * Shows the contacts of one class in an indexable list and lets the user open a person's detail
 * page or phone them. The class id and toolbar title come from the launching intent in
 * parseIntent, and loadAddressBook needs classId set before it fetches. Tapping a phone field
 * splits it into numbers: several numbers open ContactListDialog, a single number opens a confirm
 * dialog, and both paths meet in handleContactAction.
 */
package com.pelnevel.android.lyyd.contact.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.adapter.ClassAddressBookAdapter;
import com.pelnevel.android.lyyd.contact.entity.ClassAddressBook;
import com.pelnevel.android.lyyd.contact.presenter.CallRecordStore;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCallback;

import java.util.ArrayList;
import java.util.Arrays;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class ContactClassAddressBookActivity extends BaseActivityEx {
    private String title;

    private MultiStateView stateView;
    private IndexableLayout indexableLayout;
    private CallRecordStore presenter;
    private ClassAddressBookAdapter adapter;
    private ContactListDialog contactListDialog;
    private TipDialog callDialog;

    /**
     * Read from the "bjid" extra and sent as the request parameter in loadAddressBook.
     */
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_contact_class_address_book;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_lv_multi_state_view);
        indexableLayout = (IndexableLayout) findView(R.id.indexableLayout);

        adapter = new ClassAddressBookAdapter();
        indexableLayout.setLayoutManager(new LinearLayoutManager(context));
        indexableLayout.setAdapter(adapter);
        indexableLayout.setCompareMode(0);
        indexableLayout.setOverlayStyle_Center();
        presenter = new CallRecordStore();
        contactListDialog = new ContactListDialog(context);
        // Loads here, once the adapter and presenter exist, because the callbacks write into both.
        loadAddressBook();
    }

    /**
     * Runs one class-list request whose callbacks drive the state view. On start it shows loading,
     * on success it puts the rows into the adapter, and on failure it shows a toast. On finish it
     * shows content or empty depending on whether the adapter holds any rows, so a failed first
     * load ends on the empty view, not an error view.
     */
    private void loadAddressBook() {
        presenter.requestClassList(new ListCallback2<ClassAddressBook>(ClassAddressBook.class) {
            @Override
            public void onSuccess(String code, String msg, String s1, ArrayList<ClassAddressBook> aClass, Object o) {
                adapter.setDatas(aClass);
            }

            @Override
            public void onFailure(String code, String msg, String s1, Object o) {
                super.onFailure(code, msg, s1, o);
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object o) {
                super.onFinish(o);
                if (adapter.getItems().size() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                showLoadingView(stateView);
            }

        }).fetchClassList(classId);
    }

    @Override
    public void initData() {
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ClassAddressBook>() {
            @Override
            public void onItemClick(View view, int originalPosition, int currentPosition, ClassAddressBook info) {
                // Opens the personal detail route with the row's XH under the "gh" key, using
                // request code 2333.
                Bundle bundle = new Bundle();
                bundle.putString("gh", info.XH);
                navigateForResult((Activity) context, RouteKeys.contactPersonalDetail, bundle, 2333);
            }
        });

        contactListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker only receives numbers when there are more than one, so count is above
                // 1 here and the chosen number is dialed without a second confirmation.
                handleContactAction(parent.getAdapter().getCount(), contactListDialog.getContactType(), (String) parent.getAdapter().getItem(position));
            }
        });


        adapter.setOnPhoneClickListener(new ClassAddressBookAdapter.OnPhoneClickListener() {
            @Override
            public void onPhoneClick(View view, String s) {
                if (!TextUtils.isEmpty(s)) {
                    // Numbers may be separated by "/" or ",". For example, "111/222" becomes
                    // ["111", "222"] and opens the picker, while "111" goes straight to
                    // handleContactAction with count 1, which asks for confirmation first.
                    s = s.replace("/", ",");
                    String phones[] = s.split(",");
                    if (phones.length > 1) {
                        // 有多个电话号码
                        contactListDialog.setData(Arrays.asList(phones), 1, "");
                        if (!contactListDialog.isShowing()) {
                            contactListDialog.show();
                        }
                    } else {
                        handleContactAction(phones.length, 1, s);
                    }
                } else {
                    BaseToastUtil.showMsg(context, "暂无该联系人电话号码");
                }
            }
        });
    }

    /**
     * Type 0 sends an SMS and type 1 places a call; any other type does nothing. For calls, count
     * > 1 means the number was already picked from the list, so it dials at once, while a single
     * number goes through showCallDialog.
     */
    private void handleContactAction(int count, int type, String inputPhone) {
        switch (type) {
            case 0: // 短信
                IntentHelper.sendSms(context, inputPhone);
                break;
            case 1: // 电话号码
                if (count > 1) {
                    IntentHelper.callPhone(context, inputPhone);
                } else {
                    showCallDialog(inputPhone);
                }
                break;
        }
    }


    /**
     * Builds a new TipDialog on every call and keeps it in callDialog so onDestroy can dismiss the
     * latest one. The number is the dialog title, confirming dials it, and cancel does nothing.
     */
    private void showCallDialog(final String phone) {
        callDialog = new TipDialog(context, "", new DialogCallback() {
            @Override
            public void onSureClick() {
                IntentHelper.callPhone(context, phone);
            }

            @Override
            public void onCancelClick() {
            }
        });
        callDialog.setSureText("拨打电话");
        callDialog.setDialogTitle(phone);
        if (!callDialog.isShowing()) {
            callDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both dialogs are closed here so their windows do not outlive the activity.
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
        }

        if (contactListDialog != null && contactListDialog.isShowing()) {
            contactListDialog.dismiss();
        }
    }

    @Override
    public void initToolbar(ToolbarHolder toolbar) {
        super.initToolbar(toolbar);
        // 标题
        toolbar.setTitle(title);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Either extra may be absent, in which case its field stays null.
        classId = intent.getStringExtra("bjid");
        title = intent.getStringExtra("title");
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
