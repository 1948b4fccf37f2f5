/*
 * Three-column picker for weekday, start section and end section, wrapped in an AlertDialog. The
 * constructor clamps the starting values into range. On confirm it reports the chosen values,
 * raising the end section to the start when needed. Cancel reports nothing.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 选择星期与起止节次（三列：周一至周日、开始节、结束节）；结束节早于开始节时取开始节
 */
public class SectionPickerDialog {
    /**
     * Order matches picker values 1 to 7, so value 1 means Monday and 7 means Sunday.
     */
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private final AlertDialog dialog;

    public SectionPickerDialog(Context context, int sectionCount, int weekday, int startSection, int endSection, final OnSectionPickedListener listener) {
        LinearLayout layout = new LinearLayout(context);
        final NumberPicker week = picker(context, 1, 7, weekday);
        week.setDisplayedValues(WEEKDAYS);
        // Math.max keeps the upper bound at least 1, so a sectionCount of 0 or less still gives a
        // valid picker holding only section 1.
        final NumberPicker start = picker(context, 1, Math.max(1, sectionCount), startSection);
        final NumberPicker end = picker(context, 1, Math.max(1, sectionCount), endSection);
        for (NumberPicker picker : new NumberPicker[]{week, start, end}) {
            // Zero width with weight 1 splits the row into three equal columns.
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle("上课节次")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The end is never reported below the start: with start 5 and end 3, the
                        // listener receives (week, 5, 5).
                        listener.onSectionPicked(week.getValue(), start.getValue(), Math.max(start.getValue(), end.getValue()));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * Builds a picker over [min, max] and clamps the initial value into that range, so it never
     * sets a value the picker would reject.
     */
    private static NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps, for example, value 9 with max 8 to 8, and value 0 with min 1 to 1.
        picker.setValue(Math.max(min, Math.min(max, value)));
        return picker;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSectionPickedListener {
        void onSectionPicked(int week, int startSection, int endSection);
    }
}
