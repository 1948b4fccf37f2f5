/*
 * Opens the system contact editor with a phone number already filled in.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * 手机通讯录
 */
public class PhoneUtil {

    /**
     * 打开系统新建联系人页面，号码已填好
     */
    public static void saveContact(Context context, String phone) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity, because
        // startActivity from a non-Activity context needs that flag.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        context.startActivity(intent);
    }
}
