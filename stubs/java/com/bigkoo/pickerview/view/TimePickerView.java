/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the time
 * picker as a dialog, one wheel for each field shown, starting at today; the cancel button has the
 * id btnCancel.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Dialog dialog;
    private final LinearLayout layout;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private View trigger;

    public TimePickerView(Context context, boolean[] type, final OnTimeSelectListener listener) {
        dialog = new Dialog(context);
        FrameLayout root = new FrameLayout(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setId(context.getResources().getIdentifier("btnCancel", "id", context.getPackageName()));
        Button submit = new Button(context);
        submit.setText("确定");
        buttons.addView(cancel);
        buttons.addView(submit);
        layout.addView(buttons);
        LinearLayout row = new LinearLayout(context);
        Calendar now = Calendar.getInstance();
        // Years run ten either side of now and days always 1 to 31, unlike Android-PickerView,
        // which spans 1900 to 2100 and fits the days to the month.
        int[][] ranges = {{now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR) + 10}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                wheels[i] = new NumberPicker(context);
                wheels[i].setMinValue(ranges[i][0]);
                wheels[i].setMaxValue(ranges[i][1]);
                wheels[i].setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        layout.addView(row);
        root.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // The calendar is lenient, so day 31 picked with April rolls over to 1 May, while
                // Android-PickerView offers only the month's own days.
                picked.set(Calendar.DAY_OF_MONTH, 1);
                for (int i = 0; i < FIELDS.length; i++) {
                    if (wheels[i] != null) {
                        picked.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
                    }
                }
                dialog.dismiss();
                listener.onTimeSelect(picked.getTime(), trigger);
            }
        });
    }

    /**
     * Shows the picker for the view that was tapped.
     */
    public void show(View v) {
        trigger = v;
        dialog.show();
    }

    public View findViewById(int id) {
        return layout.findViewById(id);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return layout;
    }
}
