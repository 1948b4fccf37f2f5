/*
 * Shows one contact's details and offers call, SMS and save-to-contacts actions. parseIntent reads
 * the user id and search type. initViews creates the presenter and the number-picker dialog, so it
 * must run before initData. initData requests the user info, fills a row for each non-empty field
 * and stores the mobile number in phone. The three action buttons pass an action code to
 * pickPhone: 1 call, 0 SMS, 2 save. pickPhone either asks the dialog to choose a number or calls
 * usePhone directly.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.entity.AddressBookUserInfo;
import com.pelnevel.android.lyyd.contact.presenter.CallRecordStore;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PhoneUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.Arrays;

/**
 * 联系人详情（"gh"）：部门、职务与联系方式，学生另有班级与班主任；可打电话、发短信、存入手机通讯录。
 * 打过电话后返回 RESULT_OK，通讯录据此刷新常用联系人。
 */
public class ContactPersonalDetailActivity extends BaseActivityEx {
    private MultiStateView stateView;
    private CallRecordStore presenter;
    private String userId;
    private String searchType;
    /**
     * The raw SJHM text from the last successful load; it may hold several numbers joined by "/"
     * or ",".
     */
    private String phone;
    private ContactListDialog phoneDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_contact_activity_personal_detail;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // The key "gh" carries the user id; it is sent back when details are fetched and when a
        // call is recorded.
        userId = intent.getStringExtra("gh");
        searchType = intent.getStringExtra("contactSearchType");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("联系人详情");
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        // One presenter per page; onDestroy cancels its requests.
        presenter = new CallRecordStore();
        phoneDialog = new ContactListDialog(context);
        // The dialog keeps the action code passed to setData, so the listener reads it back
        // instead of holding it in the activity.
        phoneDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                phoneDialog.dismiss();
                // The chosen item is the number string, as given to the dialog adapter.
                usePhone(phoneDialog.getContactType(), (String) parent.getAdapter().getItem(position));
            }
        });
        findView(R.id.tvCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhone(1);
            }
        });
        findView(R.id.tvSms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhone(0);
            }
        });
        findView(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhone(2);
            }
        });
    }

    /**
     * 手机号有几个（以 / 或 , 分隔）时先选一个；type 为 1 打电话，0 发短信，2 存入通讯录
     */
    private void pickPhone(int type) {
        // Example: "13800000000/13900000000,010-1234" becomes three numbers, while a single number
        // gives an array of length 1.
        String[] phones = phone.replace("/", ",").split(",");
        if (phones.length > 1) {
            phoneDialog.setData(Arrays.asList(phones), type, userId);
            phoneDialog.show();
        } else {
            // With only one number the raw phone text is used unchanged.
            usePhone(type, phone);
        }
    }

    private void usePhone(int type, String number) {
        if (type == 1) {
            IntentHelper.callPhone(context, number);
            // Recording the call adds this user to the frequent contacts on the server.
            presenter.recordCall(userId, "0");
            // Set only for calls, so only a call makes the caller refresh its frequent contacts.
            setResult(RESULT_OK);
        } else if (type == 0) {
            IntentHelper.sendSms(context, number);
        } else {
            PhoneUtil.saveContact(context, number);
        }
    }

    @Override
    public void initData() {
        presenter.requestUserInfo(new ObjectCallback<AddressBookUserInfo>(AddressBookUserInfo.class) {
            @Override
            public void onStart(Object tag) {
                showLoadingView(stateView);
            }

            @Override
            public void onSuccess(String code, String msg, String desc, AddressBookUserInfo data, Object tag) {
                // The data is assumed to carry a non-null userInfo.
                AddressBookUserInfo.UserInfoBean info = data.userInfo;
                phone = info.SJHM;
                ((TextView) findView(R.id.tvName)).setText(info.XM);
                LinearLayout rows = findView(R.id.layoutRows);
                rows.removeAllViews();
                // Each pair is a label and a value. The class teacher row joins the name and the
                // phone and is hidden when teacherName is null.
                String[][] fields = {{"部门", info.BMMC}, {"职务", info.ZW}, {"手机", info.SJHM}, {"办公电话", info.BGDH},
                        {"邮箱", info.DZYJ}, {"办公地点", info.BGDZ}, {"班级", info.className}, {"专业", info.professionName},
                        {"班主任", info.teacherName == null ? null : info.teacherName + " " + info.teacherPhone}};
                for (String[] field : fields) {
                    // Empty or null values are skipped, so a staff member never shows the class,
                    // major or class-teacher rows.
                    if (!TextUtils.isEmpty(field[1])) {
                        TextView row = new TextView(context);
                        row.setPadding(0, 16, 0, 16);
                        row.setText(field[0] + "：" + field[1]);
                        rows.addView(row);
                    }
                }
                // The action buttons are hidden when there is no mobile number, so pickPhone is
                // only reached when phone has text.
                findView(R.id.layoutActions).setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                showContentView(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // On failure the server message is shown as a toast and the page switches to its
                // error state.
                showShortToast(msg);
                showErrorView(stateView);
            }
        }).fetchUserInfo(userId, searchType);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the base class tears the activity down.
        presenter.cancel();
        super.onDestroy();
    }
}
