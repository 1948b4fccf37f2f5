/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the time
 * picker's builder (TimePickerBuilder), under the obfuscated names the app calls: a(boolean[])
 * the fields shown, a(boolean) shown as a dialog, a() builds.
 */
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e;

public class a_2 {
    private final Context context;
    private final e listener;
    private boolean[] type = {true, true, true, false, false, false};

    public a_2(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Which of year, month, day, hour, minute and second are picked.
     */
    public a_2 a(boolean[] type) {
        this.type = type;
        return this;
    }

    public a_2 a(boolean isDialog) {
        return this;
    }

    public com.bigkoo.pickerview.view.a_2 a() {
        return new com.bigkoo.pickerview.view.a_2(context, type, listener);
    }
}
