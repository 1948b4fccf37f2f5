/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: told the time
 * picked (OnTimeSelectListener, under the obfuscated name the app calls: a).
 */
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface e {
    void a(Date date, View v);
}
