/*
 * Multi-choice list of weeks 1 to 20 in an AlertDialog. The caller's set seeds the ticks and is
 * copied into a sorted set, which each tap updates. On confirm the listener receives that sorted
 * set; cancel reports nothing.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Set;
import java.util.TreeSet;

/**
 * 选择上课周（第 1-20 周，可多选）
 */
public class WeekPickerDialog {
    private static final int WEEK_COUNT = 20;
    private final AlertDialog dialog;

    public WeekPickerDialog(Context context, Set<Integer> weeks, final OnWeekPickedListener listener) {
        // The copy keeps taps from altering the caller's set and keeps the result in ascending
        // order; input weeks outside 1 to 20 stay in it and come back unchanged.
        final TreeSet<Integer> picked = new TreeSet<>(weeks);
        String[] names = new String[WEEK_COUNT];
        boolean[] checked = new boolean[WEEK_COUNT];
        for (int i = 0; i < WEEK_COUNT; i++) {
            names[i] = "第" + (i + 1) + "周";
            // Item i stands for week i + 1, so week numbers in the set are 1-based while list
            // positions are 0-based.
            checked[i] = picked.contains(i + 1);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle("上课周")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            // which is the 0-based row, so tapping the third row adds week 3.
                            picked.add(which + 1);
                        } else {
                            picked.remove(which + 1);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the working set itself rather than a copy, so later taps in the
                        // same dialog instance would also show up in it.
                        listener.onWeeksPicked(picked);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnWeekPickedListener {
        void onWeeksPicked(Set<Integer> selectedWeeks);
    }
}
